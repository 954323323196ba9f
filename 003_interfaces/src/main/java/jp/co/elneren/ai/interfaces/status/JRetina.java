/*
 * Draws one filled polygon on a white square. Colour and polygon are set first. update then clears
 * an off-screen 192 by 192 ARGB buffer, fills the polygon in the set colour and copies the buffer
 * to the screen.
 */
package jp.co.elneren.ai.interfaces.status;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * <P>自作網膜コンポーネント</P>
 * <P>JRetina： 網膜とよぶイメージ</P>
 */
public class JRetina extends JComponent {

    /** 幅（正方形サイズ） */
    private int squareWide = 96;

    /** 描画用イメージ */
    private Image offScreenImg;

    /** Graphics */
    private Graphics grf;

    /** 幅 */
    private int width = squareWide * 2;
    
    /** 縦 */
    private int height = squareWide * 2;

    /** 色 */
    private Color _color = null;

    /** ポリゴン */
    private Polygon _polygon = null;

    /**
     * コンストラクタ
     */
    public JRetina() {
        init();
    }

    /**
     * <P>初期化</P>
     */
    public void init() {
        // The buffer is built before its Graphics is taken, and grf stays bound to this buffer for
        // every later update.
        offScreenImg = getImage();
        grf = offScreenImg.getGraphics();
    }

    /**
     * <P>色情報セット</P>
     * @param color 色
     */
    public void setColor(Color color) {
       _color = color;
    }

    /**
     * <P>ポリゴンセット</P>
     * @param polygon ポリゴン
     */
    public void setPolygon(Polygon polygon) {
       _polygon = polygon;
    }

    /**
     * <P>ペイントメソッド</P>
     * @param g グラフィックス
     */
    @Override
    public void paint(Graphics g) {
       // Routing paint to update replaces JComponent's own paint sequence, so normal painting
       // never reaches paintComponent.
       update(g);
    }

    /**
     * <P>アップデートメソッド</P>
     * @param g グラフィックス
     */
    @Override
    public void update(Graphics g) {
       grf.setColor(Color.white);
       // The whole buffer is cleared on each pass.
       grf.fillRect(0, 0, width, height);
       if (_color != null) {
           // With no colour set, the white left by the clear stays current, so the polygon is
           // filled white and does not show against the background.
           grf.setColor(_color);
       }

       if (_polygon != null) {
           grf.fillPolygon(_polygon);
       }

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
        // During construction the buffer field is still null, so paintComponent draws nothing and
        // the new image starts blank.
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

            // Taking the buffer's size keeps the cleared area in step with a replaced image and
            // publishes that size as the preferred size.
            if (w != width || h != height) {
                width = w;
                height = h;
                setPreferredSize(new Dimension(width, height));
            }
            g.drawImage(offScreenImg, 0, 0, this);
        }
    }


}
