/*
 * Links one model class to the factory for its view holders.
 */
package com.garmerex.storm.ui.lib.resolver;

import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public interface ViewResolver
{
	Class<?> getModelClass();

	ViewHolderFactory getViewHolderFactory();
}
