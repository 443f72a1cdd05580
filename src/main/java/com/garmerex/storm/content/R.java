package com.garmerex.storm.content;

public final class R {
}
