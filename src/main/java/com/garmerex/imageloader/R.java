package com.garmerex.imageloader;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
}
