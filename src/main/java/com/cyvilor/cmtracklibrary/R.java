package com.cyvilor.cmtracklibrary;

public final class R {
}
