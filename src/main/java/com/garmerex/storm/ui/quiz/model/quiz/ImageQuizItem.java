/*
 * A text question that also has one image list per option, matched to the options by index.
 */
package com.garmerex.storm.ui.quiz.model.quiz;

import com.garmerex.storm.ui.model.property.ImageProperty;

import java.util.ArrayList;

public class ImageQuizItem extends TextQuizItem
{
	private ArrayList<ArrayList<ImageProperty>> images = new ArrayList<>();

	public ArrayList<ArrayList<ImageProperty>> getImages()
	{
		return images;
	}
}
