package jp.co.elneren.ai.interfaces.image;

import java.awt.Color;

/**
 * 画像の色。世界での色の名前を保持します。
 * Written for this program because its caller (ImageDataConverter) needs it.
 */
public class ImageColor extends Color {

	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/** 世界での色の名前 */
	private String colorName = null;

	public ImageColor(int r, int g, int b, String colorName) {
		super(r, g, b);
		this.colorName = colorName;
	}
}
