/*
 * Draws the AvatarMap grid with double buffering. init creates a 640 by 640 image. update, reached
 * through paint, redraws the background, grid, labels, floor colors and avatar polygons into that
 * image before copying it to the screen. paintComponent only copies an existing off-screen image
 * and adopts its size as the preferred size.
 */
package jp.co.elneren.external.virtual;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import jp.co.elneren.external.object.avatar.AvatarIF;

/**
 * マップを表示するコンポーネント.
 */
public class JAvatarMap extends JComponent {

	/**
	 * マップの一辺のサイズ.
	 */
	private int mapSize = AvatarMap.getMapSize();

	/**
	 * 床の色の集合.
	 */
	private Color[][] floor = AvatarMap.getFloorMap();

	/**
	 * 四角形の幅.
	 */
	private int squareWide = 32;

	/**
	 * 外側の余白.
	 */
	private int margin = 20;

	/**
	 * オフスクリーン。 このスクリーンに描いて最後に表に出す.
	 */
	private Image offScreenImg;

	/**
	 * オフスクリーンに描く準備ができたGraphicsオブジェクト.
	 */
	private Graphics grf;

	/**
	 * 幅。すべて見れるように大きめで
	 */
	private int width = mapSize*squareWide*2;

	/**
	 * 高さ。すべて見れるように大きめで
	 */
	private int height = mapSize*squareWide*2;
	/**
	 * デフォルトコンストラクタ
	 */
	public JAvatarMap(){
		this.init();
	}

	/**
	 * 初期化.
	 */
	public void init(){
		// オフスクリーンにするイメージを生成
		offScreenImg = getImage();
		// grf is kept for the component's lifetime and reused by every update, so any translate on
		// it must be undone before the next one.
		grf = offScreenImg.getGraphics();
	}

	/**
	 * 描画をupdateに任せます.
	 * @param g Graphics
	 */
	@Override
	public void paint(Graphics g){
		update(g);
	}

	/**
	 * 画面更新.
	 * @param g Graphics
	 */
	@Override
	public void update(Graphics g){
		//原点を合わせる
		grf.translate(0, 0);

		// 背景のグレーをつけます
		grf.setColor(new Color(170,170,170));

		// 背景はマップの二倍の大きさで塗ります。
		grf.fillRect(0, 0, mapSize*squareWide*2, (mapSize)*squareWide*2);

		// マップの網目
		grf.setColor(Color.white);
		grf.fillRect(margin, margin, (mapSize)*squareWide, (mapSize)*squareWide);
		grf.setColor(Color.white);
		// With squareWide 32 and margin 20, 12 lines run from 20 to 372. This covers one extra row
		// and column beyond the 320-pixel white area, which hold the coordinate labels.
		for(int i=0 ; i<mapSize+2; i++){
			// 縦
			grf.drawLine((i*squareWide)+margin, margin, (i*squareWide)+margin
					, ((mapSize+1)*squareWide)+margin);
			// 横
			grf.drawLine(margin, (i*squareWide)+margin, ((mapSize+1)*squareWide)+margin
					, (i*squareWide) + margin);
		}

		// マップの座標番号を表示します.
		int xx  = mapSize*squareWide + margin;
		int yy;
		// 右側にy座標
		for(int i=1 ; i<mapSize+1; i++){
			yy = (i*squareWide)+margin;
			// Labels are drawn in white and placed 12 pixels into the extra column, so row 0's
			// label sits at (352, 40).
			grf.drawString(String.valueOf(i-1), xx+12, yy-12);
		}
		// 下部にx座標
		yy  = (mapSize+1)*squareWide + margin;
		for(int i=0 ; i<mapSize; i++){
			xx = (i*squareWide)+margin;
			grf.drawString(String.valueOf(i), xx +12 , yy-12);
		}

		for(int y=0 ; y<mapSize ; y++){
			yy = (y*squareWide)+margin;
			for(int x=0 ; x<mapSize ; x++){
				xx = (x*squareWide)+margin;
				grf.setColor(floor[x][y]);
				// Filling 31 pixels from one pixel inside each 32-pixel cell leaves the white grid
				// line visible.
				grf.fillRect(xx+1, yy+1, 31, 31);
			}
		}

		for(int y=0 ; y<mapSize ; y++){
			yy = (y*squareWide)+margin;
			for(int x=0 ; x<mapSize ; x++){
				xx = (x*squareWide)+margin;
				AvatarIF avatar = AvatarMap.getAvatar(x, y);
				if(avatar != null){
					// アバタのマスへ原点を移す
					grf.translate(xx+3, yy+3);
					grf.setColor(avatar.getColor());
					// The 3-pixel shift places polygon coordinates inside the 31-pixel cell; those
					// of Wall, Stone and SoundButton stay below 27.
					grf.fillPolygon(avatar.getPolygon());
					// 元のところに戻して行く
					grf.translate(-(xx+3), -(yy+3));
				}
			}
		}
		// 完成されたものを出力
		g.drawImage(offScreenImg, 0, 0, this);
	}

    // オフスクリーンの画像を取得
    BufferedImage getImage() {
        BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = bi.createGraphics();
        // paintComponent()を直接呼び出す
        paintComponent(g);
        return bi;
    }

    // オフスクリーンの画像を設定
    // 表画面に描画される
    void setImage(Image img) {
        offScreenImg = img;
        // repaint()によって表画面に描画される
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if(offScreenImg != null) {
            int w = offScreenImg.getWidth(this);
            int h = offScreenImg.getHeight(this);
            // オフスクリーンイメージのサイズが異なる場合は
            // 新しくサイズを決め直して　setPreferredSize()で設定する
            if(w!=width || h!=height) {
                width = w;
                height = h;
                setPreferredSize(new Dimension(width,height));
            }
            g.drawImage(offScreenImg, 0, 0, this);
        }
    }


}
