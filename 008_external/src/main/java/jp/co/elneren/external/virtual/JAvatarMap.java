/*
 * Draws a small grid map into an offscreen image and copies it to the screen, marking each cell
 * that holds an orange with a polygon. One instance is created when the class loads and is
 * returned by getInstance. init builds the offscreen image and its Graphics once. paint delegates
 * to update, which redraws the background, grid lines, axis labels, black cells and oranges on
 * every call. setOrange and getOrangeList share one boolean grid, and the orange polygon, its
 * coordinate arrays and its colour are exposed to callers.
 */
package jp.co.elneren.external.virtual;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * アバターのマップ<br>
 *
 */
public class JAvatarMap extends JComponent {
    private static JAvatarMap jAvatarMap = new JAvatarMap();
    
    /**
     * The grid is 5 cells wide and 2 high, 32 pixels per cell, offset 20 pixels from the top left.
     */
    private int mapSizeX = 5;
    private int mapSizeY = 2;
    private int squareWide = 32;
    private int margin = 20;
    private Image offScreenImg;
    private Graphics grf;
    /**
     * These initialisers run after the size fields, giving 5*32*2 = 320 by 2*32*2 = 128 pixels,
     * with room for the margin and the label row and column.
     */
    private int width = mapSizeX * squareWide * 2;
    private int height = mapSizeY * squareWide * 2;
    /**
     * Indexed [x][y]; setOrange throws ArrayIndexOutOfBoundsException for x outside 0..4 or y
     * outside 0..1.
     */
    private boolean orange[][] = new boolean[mapSizeX][mapSizeY];
    private int xpoints[] = {7,13,16,21,14,14,17,17,13,13};
    private int ypoints[] = {14,21,21,14,6,4,4,3,1,6};
    private Polygon p = new Polygon(xpoints,ypoints,ypoints.length);
    private Color orangecolor = Color.orange;

    private JAvatarMap(){
        init();
    }
    
    public static JAvatarMap getInstance(){
    	return jAvatarMap;
    }

    public void init() {
        // getImage runs paintComponent while offScreenImg is still null, so the new image starts
        // blank.
        offScreenImg = this.getImage();
        grf = offScreenImg.getGraphics();
    }

    //再描画は update に委ねる
    public void paint(Graphics g) {
        update(g);
    }

    //update が再描画を担うので自分で新しく定義
    public void update(Graphics g){
        grf.translate(0,0);
        grf.setColor(new Color(170,170,170));//map背景色
        grf.fillRect(0,0,mapSizeX*squareWide*2,mapSizeY*squareWide*2);
        grf.setColor(Color.white);//map白背景色
        grf.fillRect(margin,margin,mapSizeX*squareWide,mapSizeY*squareWide);
        grf.setColor(Color.white);

        // 縦線を描く
        for(int i=0;i<mapSizeX+2;i++){
            grf.drawLine(i*squareWide+margin,margin,i*squareWide+margin,(mapSizeY+1)*squareWide+margin);
        }
        // 横線を描く
        for(int i=0;i<mapSizeY+2;i++){
            grf.drawLine(margin,i*squareWide+margin,(mapSizeX+1)*squareWide+margin,i*squareWide+margin);
        }

        //各マス目に座標を書き込む。Ｙ軸
        int xx = mapSizeX*squareWide+margin;
        int yy;
        // Row labels 0 and 1 go in the extra column at x = 5*32+20+12 = 192, 12 pixels above each
        // row's lower edge.
        for(int i=1;i<mapSizeY+1;i++){
            yy = i*squareWide+margin;
            grf.drawString(String.valueOf(i-1),xx+12,yy-12);
        }

        //各マス目に座標を書き込む。Ｘ軸
        yy = (mapSizeY+1)*squareWide + margin;
        for(int i=0;i<mapSizeX;i++){
            xx = i*squareWide+margin;
            grf.drawString(String.valueOf(i),xx+12,yy-12);
        }

        //マス目を黒く塗る
        for(int y=0;y<mapSizeY;y++){
             yy = y*squareWide+margin;
             for(int x=0;x<mapSizeX;x++){
                  xx = x*squareWide+margin;
                  grf.setColor(Color.black);
                  // Filling 31 by 31 starting one pixel in keeps the grid lines visible between
                  // cells.
                  grf.fillRect(xx+1,yy+1,31,31);
             }
        }
        
        // オレンジを追加
        for(int y=0;y<mapSizeY;y++){
            yy = y*squareWide+margin;
            for(int x=0;x<mapSizeX;x++){
                 xx = x*squareWide+margin;
                 if(orange[x][y]){
                     // Shifts the origin so the polygon lands in this cell with a 3-pixel inset.
                     // Its largest x or y, 21, then reaches 24, inside the 32-pixel cell. The
                     // shift is undone after the fill, so the next cell measures from 0,0.
                     grf.translate(xx+3,yy+3);
                     grf.setColor(orangecolor);
                     grf.fillPolygon(p);
                     grf.translate( -(xx+3), -(yy+3));
                 }
            }
       }

        //  オフスクリーン画像を画面に描き込む
        g.drawImage(this.offScreenImg,0,0,this);
    }

    // オフスクリーン用の画像を作成する
    BufferedImage getImage() {
        BufferedImage bi = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
        Graphics g = bi.createGraphics();
        paintComponent(g);
        return bi;
    }
    
    //バッファリングした画像をセット
    void setImage(Image img) {
        this.offScreenImg = img;
        repaint();
    }

    /**
     * When the image size differs from the stored width and height, those fields and the preferred
     * size follow the image.
     */
    protected void paintComponent(Graphics g) {
        if (offScreenImg != null) {
            int w = offScreenImg.getWidth(this);
            int h = offScreenImg.getHeight(this);
            //描画されるイメージが変わったとき、コンポーネントのサイズの取り直しが必要
            if (w != this.width || h != this.height) {
                this.width = w;
                this.height = h;
                setPreferredSize(new Dimension(this.width, this.height));
            }
            g.drawImage(offScreenImg, 0, 0, this);
        }
    }

    /**
     * 指定したマスのオレンジの有無を設定する
     * @param x
     * @param y
     * @param orange
     */
    public void setOrange(int x, int y, boolean orange) {
		this.orange[x][y] = orange;
	}

	/**
	 * オレンジのあるマスの座標をリストで返す（ない場合はnull）
	 * @return
	 */
	public List<Point> getOrangeList() {
		List<Point> list = null;
		// Scans x outer and y inner, so oranges at (3,0) and (1,1) come back as (1,1) then (3,0).
		// Returns null, not an empty list, when no cell is set.
		for(int x = 0; x < this.orange.length; x++){
			for(int y = 0; y < this.orange[0].length; y++){
				if(orange[x][y]){
					if(list == null){
						list = new ArrayList<Point>();
					}
					list.add(new Point(x, y));
				}
			}
		}
		return list;
	}
	
	/**
	 * オレンジの色を取得
	 * @return
	 */
	public Color getOrangeColor(){
		return orangecolor;
	}
	
	/**
	 * オレンジの色を設定
	 * @param color
	 */
	public void setOrangeColor(Color color){
		// The new colour shows on the next update.
		orangecolor = color;
	}
	
	/**
	 * オレンジのポリゴンを取得
	 * @return
	 */
	public Polygon getOrangePolygon(){
		return p;
	}
	
	/**
	 * オレンジのＸ座標を取得
	 * @return
	 */
	public int[] getOrangeXpoints(){
		return xpoints;
	}
	
	/**
	 * オレンジのＹ座標を取得
	 * @return
	 */
	public int[] getOrangeYpoints(){
		return ypoints;
	}

}
