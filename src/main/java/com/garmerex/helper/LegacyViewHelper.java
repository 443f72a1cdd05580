/*
 * Builds a lookup table that maps string view names to DefaultViewResolver instances, each pairing
 * a model class with a view holder Factory class. Entries come first from every LegacyViews enum
 * constant and then from a fixed list of explicit registrations. Because all entries go into one
 * HashMap, a later put with an existing key replaces the earlier resolver, so the order of the
 * steps decides which pairing wins.
 */
package com.garmerex.helper;

import com.garmerex.storm.ui.lib.migration.LegacyViews;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.model.list.collection.AppCollectionItem;
import com.garmerex.storm.ui.quiz.model.grid.QuizGridItem;
import com.garmerex.storm.ui.quiz.model.list.collection.QuizCollectionItem;
import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.ImageQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.SliderQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.quiz.view.holder.AreaQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.ImageQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.SliderQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.TextQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.grid.QuizGridItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.list.QuizCollectionItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.AppCollectionItemViewHolder;
import com.garmerex.storm.ui.view.holder.list.VideoListItemViewHolder;
import com.garmerex.view.Card;
import com.garmerex.view.CountrySpotlightListItem;
import com.garmerex.view.LegacyVideoListItem;
import com.garmerex.view.holder.CardViewHolder;
import com.garmerex.view.holder.CountrySpotlightItemViewHolder;
import com.garmerex.view.holder.QuizBadgeShowcaseItem;
import com.garmerex.view.holder.QuizBadgeShowcaseItemViewHolder;
import com.garmerex.view.holder.QuizProgressItem;
import com.garmerex.view.holder.QuizProgressItemViewHolder;

import java.util.HashMap;
import java.util.Map;

public class LegacyViewHelper
{

  /**
   * Creates and fills a new map on each call, so callers can modify the result without affecting
   * later calls; nothing is cached or shared between calls.
   */
  public static Map<String,ViewResolver> getLegacyViewResolvers()
  {
    Map<String,ViewResolver> resolvers = new HashMap<String,ViewResolver>();

    // Each enum constant is keyed by its name(), so renaming a constant changes the key that
    // callers must look up.
    for(LegacyViews l : LegacyViews.values())
    {
      resolvers.put(l.name(), new DefaultViewResolver(l.getModel(), l.getHolder()));
    }

    // The explicit registrations run after the enum loop, so any key here that matches an enum
    // constant name overrides the enum's resolver.
    resolvers.put("AppCollectionCell", new DefaultViewResolver(AppCollectionItem.class, AppCollectionItemViewHolder.Factory.class));
    resolvers.put("TextSelectionQuestion",       new DefaultViewResolver(TextQuizItem.class, TextQuizItemViewHolder.Factory.class));
    resolvers.put("QuizGridCell",                new DefaultViewResolver(QuizGridItem.class, QuizGridItemViewHolder.Factory.class));
    resolvers.put("ImageSelectionQuestion",      new DefaultViewResolver(ImageQuizItem.class, ImageQuizItemViewHolder.Factory.class));
    resolvers.put("ImageSliderSelectionQuestion",new DefaultViewResolver(SliderQuizItem.class, SliderQuizItemViewHolder.Factory.class));
    resolvers.put("AreaSelectionQuestion", new DefaultViewResolver(AreaQuizItem.class, AreaQuizItemViewHolder.Factory.class));
    resolvers.put("QuizBadgeShowcase",           new DefaultViewResolver(QuizBadgeShowcaseItem.class, QuizBadgeShowcaseItemViewHolder.Factory.class));
    resolvers.put("QuizCollectionCell",          new DefaultViewResolver(QuizCollectionItem.class, QuizCollectionItemViewHolder.Factory.class));
    // The ImageQuizItem, SliderQuizItem, AreaQuizItem and QuizBadgeShowcaseItem keys repeat the
    // model and holder pairs already registered above under different names, so either key
    // resolves to the same view.
    resolvers.put("ImageQuizItem", new DefaultViewResolver(ImageQuizItem.class, ImageQuizItemViewHolder.Factory.class));
    resolvers.put("SliderQuizItem", new DefaultViewResolver(SliderQuizItem.class, SliderQuizItemViewHolder.Factory.class));
    resolvers.put("AreaQuizItem", new DefaultViewResolver(AreaQuizItem.class, AreaQuizItemViewHolder.Factory.class));
    resolvers.put("QuizBadgeShowcaseItem", new DefaultViewResolver(QuizBadgeShowcaseItem.class, QuizBadgeShowcaseItemViewHolder.Factory.class));
    resolvers.put("QuizProgressItem", new DefaultViewResolver(QuizProgressItem.class, QuizProgressItemViewHolder.Factory.class));
    // The two video keys use different model classes, VideoListItem here and LegacyVideoListItem
    // below, but share VideoListItemViewHolder.Factory as their holder.
    resolvers.put("MultiVideoListItemView", new DefaultViewResolver(VideoListItem.class, VideoListItemViewHolder.Factory.class));
    resolvers.put("VideoListItemView", new DefaultViewResolver(LegacyVideoListItem.class, VideoListItemViewHolder.Factory.class));

    // These underscore-prefixed keys are registered after all the others, so they replace any
    // earlier entry with the same name.
    resolvers.put("_Card", new DefaultViewResolver(Card.class, CardViewHolder.Factory.class));
    resolvers.put("_CountrySpotlightListItem", new DefaultViewResolver(CountrySpotlightListItem.class, CountrySpotlightItemViewHolder.Factory.class));


    return resolvers;
  }
}
