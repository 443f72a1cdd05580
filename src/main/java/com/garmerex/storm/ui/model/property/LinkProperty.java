package com.garmerex.storm.ui.model.property;

public class LinkProperty
{
	private String destination;

	public LinkProperty(String destination)
	{
		this.destination = destination;
	}

	public String getDestination()
	{
		return destination;
	}
}
