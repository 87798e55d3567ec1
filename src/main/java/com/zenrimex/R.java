package com.zenrimex;

public final class R {
}
