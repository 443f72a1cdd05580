package com.garmerex.storm.language;

/**
 * Class used to reference resources within the language library.
 */
public final class R
{

}
