/*
 * Horizontal gauge drawn into a 400 by 12 off-screen buffer. update fills the background colour,
 * overlays a bar whose length is the value's share of the maximum, writes "value / max" over it
 * and copies the buffer to the screen. Colours and values are set beforehand and take effect on
 * the next paint.
 */
package jp.co.elneren.ai.interfaces.status;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * <P>自作ステータスゲージ</P>
 */
public class JStatusMeter extends JComponent {

    /** 描画用イメージ */
    private Image offScreenImg;

    /** Graphics */
    private java.awt.Graphics grf;

    /** 幅 */
    private int width = 400;

    /** 縦 */
    private int height = 12;

    /** 色 */
    private Color _color = null;
    
    /** 背景色 */
    private Color _bgColor = null;

    /** 文字色 */
    private Color _charColor = null;

    /** 値 */
    private int _value = 0;

    /** 最大値 */
    private int _maxValue = 0;

    /**
     * <P>コンストラクタ</P>
     */
    public JStatusMeter() {
        init();
    }

    /**
     * <P>初期化</P>
     */
    public void init() {
        // The buffer exists before grf is taken from it, and grf stays bound to that buffer for
        // all later updates.
        offScreenImg = getImage();
        grf = offScreenImg.getGraphics();
    }

    /**
     * <P>ステータスゲージ色セット</P>
     * @param color 色
     * @param bgColor 背景色
     * @param charColor 文字色
     */
    public void setColor(Color color, Color bgColor, Color charColor) {
       _color = color;
       _bgColor = bgColor;
       _charColor = charColor;
    }

    /**
     * <P>値セット</P>
     * @param value 値
     * @param maxValue 最大値
     */
    public void setValue(int value, int maxValue) {
        _value = value;
        _maxValue = maxValue;
    }

    /**
     * <P>ペイントメソッド</P>
     * @param g グラフィックス
     */
    @Override
    public void paint(Graphics g) {
       // Delegating to update bypasses JComponent's paintComponent, border and child painting.
       update(g);
    }

    /**
     * <P>アップデート</P>
     * @param g グラフィックス
     */
    @Override
    public void update(Graphics g) {
        grf.setColor(_bgColor);
        grf.fillRect(0, 0, width, height);
        grf.setColor(_color);
        // Bar width is value times width divided by the maximum, multiplied first to keep integer
        // precision: value 30 and maximum 120 give 30*400/120 = 100 pixels. A zero value or zero
        // maximum gives 0, which also avoids dividing by zero.
        int iWidth = ((_maxValue != 0 && _value != 0) ? 
                        (_value * width / _maxValue) : 0);
        // A value above the maximum gives a bar wider than the buffer, which is clipped at the
        // buffer's edge.
        grf.fillRect(0, 0, iWidth, height);
        grf.setColor(_charColor);
        // The text starts at x 100 with its baseline at y 11, one pixel above the bottom of the
        // 12-pixel buffer.
        grf.drawString(new StringBuilder(String.valueOf(_value)).append(" / ").append(_maxValue).toString(), 100, 11);

        g.drawImage(offScreenImg, 0, 0, this);
    }

    /**
     * Buffered Imageを返す
     * 
     * @return BufferedImage 描画用イメージ
     */
    BufferedImage getImage() {
        BufferedImage bi = new BufferedImage(width, height,
                                             BufferedImage.TYPE_INT_ARGB);
        Graphics g = bi.createGraphics();
        // The buffer field is still null while init runs, so the image starts empty.
        paintComponent(g);
        return bi;
    }

    /**
     * イメージをセット
     * 
     * @param img img
     */
    void setImage(Image img) {
        offScreenImg = img;
        repaint();
    }

    /**
     * 描画用イメージを描画し、サイズが変わっていれば推奨サイズを更新する
     */
    @Override
    protected void paintComponent(Graphics g) {
        if (offScreenImg != null) {
            int w = offScreenImg.getWidth(this);
            int h = offScreenImg.getHeight(this);

            if (w != width || h != height) {
                width = w;
                height = h;
                setPreferredSize(new Dimension(width, height));
            }
            g.drawImage(offScreenImg, 0, 0, this);
        }
    }


}
