/*
 * Resolves one fixed model class to a view holder factory that is stored as a class, and creates a
 * new factory on each call.
 */
package com.garmerex.storm.ui.lib.resolver;

import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public class DefaultViewResolver implements ViewResolver
{
	private final Class<?> model;
	private final Class<? extends ViewHolderFactory> factory;

	public DefaultViewResolver(Class<?> model, Class<? extends ViewHolderFactory> factory)
	{
		this.model = model;
		this.factory = factory;
	}

	@Override
	public Class<?> getModelClass()
	{
		return model;
	}

	@Override
	public ViewHolderFactory getViewHolderFactory()
	{
		// The factory class needs a public no-argument constructor; any reflection failure
		// surfaces as an IllegalStateException that names the model class.
		try
		{
			return factory.newInstance();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("No view holder factory for " + model, e);
		}
	}
}
