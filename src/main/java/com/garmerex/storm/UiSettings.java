/*
 * Process-wide UI settings published by Builder.build, with getInstance null until then. The
 * builder starts with view resolvers for ListPage, QuizPage and TabbedPageCollection. It also
 * collects URI resolvers for the FileFactory, intent providers for the IntentFactory, type
 * adapters, a text processor and a content size. At build it makes a ViewBuilder from the type
 * adapters and initialises the global ImageLoader, and only the app has a setter afterwards.
 */
package com.garmerex.storm;

import android.content.Context;

import com.garmerex.storm.ui.data.ContentSize;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.lib.factory.ViewBuilder;
import com.garmerex.storm.ui.lib.processor.TextProcessor;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.App;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.model.page.TabbedPageCollection;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.util.lib.resolver.FileFactory;
import com.garmerex.storm.util.lib.resolver.Resolver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolvers, text processor, intent providers, view resolvers (content class to model and view) and the app
 */
public class UiSettings
{
	private static UiSettings instance;

	private final Map<String, Resolver> uriResolvers = new HashMap<>();
	private final FileFactory fileFactory = new FileFactory(uriResolvers);
	/**
	 * Type to adapter object, handed to the ViewBuilder at build time.
	 */
	private final Map<Type, Object> types = new HashMap<>();
	/**
	 * Keyed by content class name, such as "ListPage".
	 */
	private final Map<String, ViewResolver> viewResolvers = new HashMap<>();
	private final ArrayList<IntentProvider> intentProviders = new ArrayList<>();
	private final IntentFactory intentFactory = new IntentFactory(intentProviders);
	private TextProcessor textProcessor;
	private ContentSize contentSize;
	private ViewBuilder viewBuilder;
	private App app;

	public static UiSettings getInstance()
	{
		return instance;
	}

	public FileFactory getFileFactory()
	{
		return fileFactory;
	}

	public Map<String, ViewResolver> getViewResolvers()
	{
		return viewResolvers;
	}

	/**
	 * Linear scan by exact class identity, so a subclass of the model class does not match. It
	 * returns null when none matches, and if two resolvers share a model class either may be
	 * found, as HashMap values have no fixed order.
	 */
	public ViewResolver getViewResolver(Class<?> model)
	{
		for (ViewResolver resolver : viewResolvers.values())
		{
			if (resolver.getModelClass() == model)
			{
				return resolver;
			}
		}

		return null;
	}

	public ArrayList<IntentProvider> getIntentProviders()
	{
		return intentProviders;
	}

	public IntentFactory getIntentFactory()
	{
		return intentFactory;
	}

	public TextProcessor getTextProcessor()
	{
		return textProcessor;
	}

	public ContentSize getContentSize()
	{
		return contentSize;
	}

	public ViewBuilder getViewBuilder()
	{
		return viewBuilder;
	}

	public App getApp()
	{
		return app;
	}

	public void setApp(App app)
	{
		this.app = app;
	}

	public static class Builder
	{
		private final UiSettings settings = new UiSettings();
		private ImageLoaderConfiguration.Builder imageLoaderConfiguration;

		public Builder(Context context)
		{
			settings.viewResolvers.put("ListPage", new DefaultViewResolver(ListPage.class, null));
			settings.viewResolvers.put("QuizPage", new DefaultViewResolver(QuizPage.class, null));
			// registerViewResolver uses putAll, so a map with one of these keys replaces the
			// default.
			settings.viewResolvers.put("TabbedPageCollection", new DefaultViewResolver(TabbedPageCollection.class, null));
		}

		public Builder registerUriResolver(String scheme, Resolver resolver)
		{
			settings.uriResolvers.put(scheme, resolver);
			return this;
		}

		public Builder textProcessor(TextProcessor textProcessor)
		{
			settings.textProcessor = textProcessor;
			return this;
		}

		public Builder setIntentProvider(IntentProvider... providers)
		{
			// Replaces any earlier providers by emptying and refilling the same list object the
			// IntentFactory was given, rather than assigning a new list.
			settings.intentProviders.clear();
			settings.intentProviders.addAll(Arrays.asList(providers));
			return this;
		}

		public Builder contentSize(ContentSize contentSize)
		{
			settings.contentSize = contentSize;
			return this;
		}

		public Builder registerType(Type type, Object typeAdapter)
		{
			settings.types.put(type, typeAdapter);
			return this;
		}

		public Builder registerViewResolver(Map<String, ViewResolver> resolvers)
		{
			settings.viewResolvers.putAll(resolvers);
			return this;
		}

		public Builder imageLoaderConfiguration(ImageLoaderConfiguration.Builder configuration)
		{
			imageLoaderConfiguration = configuration;
			return this;
		}

		public UiSettings build()
		{
			// Made here so it receives the type map after every registerType call on this builder.
			settings.viewBuilder = new ViewBuilder(settings.types);
			// imageLoaderConfiguration must be called first; otherwise the field is null and build
			// throws NullPointerException.
			ImageLoader.getInstance().init(imageLoaderConfiguration.build());
			instance = settings;
			return settings;
		}
	}
}
