package com.elretro.views;

/**
 * The text screen's current sticker; only its type is used so far.
 */
public class StickerView
{
}
