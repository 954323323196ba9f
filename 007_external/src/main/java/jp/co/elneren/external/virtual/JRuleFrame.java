/*
 * Builds a Swing window, created once as a static singleton, that shows the small-world map, a
 * scrolling log of sound rule data and a loudspeaker text area, beside a column of buttons that
 * place objects on the map. inputSound formats each SoundRuleData with a wrapping three-digit
 * counter and appends it to the log, and a document listener trims the log from the top. Button
 * clicks all arrive in actionPerformed, which dispatches on the action command text. Objects are
 * only created when their energy object has no linked avatar or when the target map cell is empty.
 */
package jp.co.elneren.external.virtual;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

import jp.co.elneren.external.object.EnergyOrangeObj;
import jp.co.elneren.external.object.EnergyRedObj;
import jp.co.elneren.external.object.EnergyWhiteObj;
import jp.co.elneren.external.object.LightGenerator;
import jp.co.elneren.external.object.ObjectLinkManager;
import jp.co.elneren.external.object.avatar.AvatarIF;
import jp.co.elneren.external.object.avatar.EnergyRed;
import jp.co.elneren.external.object.avatar.EnergyWhite;
import jp.co.elneren.external.object.avatar.EnergyYellow;
import jp.co.elneren.external.object.avatar.SoundButton;
import jp.co.elneren.external.object.avatar.Stone;
import jp.co.elneren.external.rule.sound.SoundRuleAccessorIF;
import jp.co.elneren.external.rule.sound.SoundRuleData;

/**
 * {@link SoundRuleAccessorIF}の実装クラスです。
 */
public class JRuleFrame extends JFrame implements SoundRuleAccessorIF, ActionListener{
	
	/**
	 * Eagerly created, so the constructor builds and shows the frame when the class is
	 * initialised, on whichever thread first touches the class.
	 */
	private static JRuleFrame _substatnce = new JRuleFrame();
	
	/*
	 * 音ルール出力エリアの各行に付ける行番号
	 */
	private static long _line = 0;
	
	/**
	 * 世界に対して語りかけるエリア。
	 */
	private JTextArea LOUDSPEAKER_AREA = null;

	/**
	 * 音ルールを出力するエリア。
	 */
	private JTextArea SOUND_RULE_AREA = null;
	
	/**
	 * 世界の地図（2次元表現）エリア。
	 */
	private JAvatarMap AVATAR_MAP = null;
	
	/**
	 * 光のオンオフを指示するボタン
	 */
	private JToggleButton lightOnOffButton = null;
	
	/**
	 * 石の生成ボタン。
	 */
	private JButton stoneButton = null;

	/**
	 * 黄色のエネルギーの生成ボタン。
	 */
	private JButton energyButtonY = null;
	
	/**
	 * 白のエネルギーの生成ボタン。
	 */
	private JButton energyButtonW = null;
	
	/**
	 * 赤のエネルギーの生成ボタン。
	 */
	private JButton energyButtonR = null;
	
	/**
	 * Buttonの生成ボタン
	 */
	private JButton soundButton = null;

	/**
	 * 石が作用する座標 X の入力フィールド。
	 */
	private JTextField pointXfield = null;
	
	/**
	 * 石が作用する座標 Y の入力フィールド。
	 */
	private JTextField pointYfield = null;		
	
	/**
	 * コンストラクタ。
	 * 小さな世界の画面、音ルール出力エリア、語りかけるエリアを生成します。
	 */
	private JRuleFrame(){
		JPanel basePane = new JPanel();
		this.getContentPane().add(basePane);
		basePane.setLayout(new BoxLayout(basePane, BoxLayout.X_AXIS));
		basePane.setSize(520, 720);
		{
			JPanel mapPane = new JPanel();
			mapPane.setLayout(new BoxLayout(mapPane, BoxLayout.Y_AXIS));
			mapPane.setSize(400, 720);
			basePane.add(mapPane);
			{			
				mapPane.add(new JLabel("small world"));
				AVATAR_MAP = new JAvatarMap();
				AVATAR_MAP.setBorder(BorderFactory.createLoweredBevelBorder());
				JScrollPane scrollPane = new JScrollPane(AVATAR_MAP);
				scrollPane.setPreferredSize(new Dimension(0, 380));
				scrollPane.setMinimumSize(new Dimension(0, 380));
				mapPane.add(scrollPane);
				
				mapPane.add(new JLabel("Sound which sounds in the small world "));
				SOUND_RULE_AREA  = new JTextArea(20, 6);
				SOUND_RULE_AREA.setEditable(false);
				JScrollPane scrollPane2 = new JScrollPane(SOUND_RULE_AREA);
				scrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				scrollPane2.setPreferredSize(new Dimension(360, 240));
				mapPane.add(scrollPane2);
				
				// 行数が11を超えたら先頭行を削除する
				SOUND_RULE_AREA.getDocument().addDocumentListener(new DocumentListener() { 
					
					@Override 
					public void insertUpdate(DocumentEvent e){ 
						// Each entry ends with a newline, so the root holds one more element than
						// there are entries. With 11 entries there are 12 elements, the check
						// fails and the first line is removed, leaving 10 entries.
						final Document doc = SOUND_RULE_AREA.getDocument();
						final Element rootElement = doc.getDefaultRootElement();
						if (rootElement.getElementCount() <= 11) {
							return;
						}
		
						// The removal is deferred because a document cannot be changed from inside
						// its own change notification.
						EventQueue.invokeLater(new Runnable() { 
							public void run() {
								removeLines(doc, rootElement);
							} 
						}); 
						// Moves the caret to the end so the area scrolls to the newest entry; this
						// runs before the deferred removal has shortened the text.
						SOUND_RULE_AREA.setCaretPosition(doc.getLength());
					} 

					private void removeLines(Document doc, 
							Element rootElement){
						Element firstLine = rootElement.getElement(0); 
						try {
							// The end offset of the first line includes its newline, so the whole
							// line disappears and the next entry starts at offset 0.
							doc.remove(0, firstLine.getEndOffset());
						} catch (BadLocationException e) {
							System.out.println(e);
						} 
					} 

					@Override 
					public void removeUpdate(DocumentEvent e) {}
					@Override 
					public void changedUpdate(DocumentEvent e) {}
				});// {end} SOUND_RULE_AREA			
				
				{
					mapPane.add(new JLabel("LoudSpeaker (it can kick in the talk to the small world)"));
					LOUDSPEAKER_AREA  = new JTextArea(20, 2);
					JScrollPane scrollPane3 = new JScrollPane(LOUDSPEAKER_AREA);
					scrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
					scrollPane3.setPreferredSize(new Dimension(360, 40));
					mapPane.add(scrollPane3);
				}
			}
			
			{
				JPanel actionPane = new JPanel();
				actionPane.setLayout(new BoxLayout(actionPane, BoxLayout.Y_AXIS));
				actionPane.setSize(120, 700);
				basePane.add(actionPane);
				
				JLabel influLabel = new JLabel("[ Effect ]");
				influLabel.setMaximumSize(new Dimension(120, 25));
				influLabel.setMinimumSize(new Dimension(120, 25));
				actionPane.add(influLabel);
				
				// The button's text doubles as its action command, so changing the text in
				// actionPerformed also changes what the next click means.
				lightOnOffButton  = new JToggleButton("lighting..", true);
				lightOnOffButton.setMaximumSize(new Dimension(105, 25));
				lightOnOffButton.setMinimumSize(new Dimension(105, 25));
				lightOnOffButton.addActionListener(this);
				actionPane.add(lightOnOffButton);
 
				energyButtonY  = new JButton("energy Y");
				energyButtonY.setMaximumSize(new Dimension(105, 25));
				energyButtonY.setMinimumSize(new Dimension(105, 25));
				energyButtonY.addActionListener(this);
				actionPane.add(energyButtonY);
				
				energyButtonW  = new JButton("energy W");
				energyButtonW.setMaximumSize(new Dimension(105, 25));
				energyButtonW.setMinimumSize(new Dimension(105, 25));
				energyButtonW.addActionListener(this);
				actionPane.add(energyButtonW);

				energyButtonR  = new JButton("energy R");
				energyButtonR.setMaximumSize(new Dimension(105, 25));
				energyButtonR.setMinimumSize(new Dimension(105, 25));
				energyButtonR.addActionListener(this);
				actionPane.add(energyButtonR);
				
				soundButton  = new JButton("button");
				soundButton.setMaximumSize(new Dimension(105, 25));
				soundButton.setMinimumSize(new Dimension(105, 25));
				soundButton.addActionListener(this);
				actionPane.add(soundButton);
				
				stoneButton = new JButton("stone");
				stoneButton.setMaximumSize(new Dimension(105, 25));
				stoneButton.setMinimumSize(new Dimension(105, 25));
				stoneButton.addActionListener(this);
				actionPane.add(stoneButton);
			
				JLabel pointLabel = new JLabel("[ Stone Effect ]");
				pointLabel.setMaximumSize(new Dimension(120, 25));
				pointLabel.setMinimumSize(new Dimension(120, 25));
				actionPane.add(pointLabel);
				
				{
					JLabel xLabel = new JLabel("  x = ");
					xLabel.setMaximumSize(new Dimension(120, 20));
					xLabel.setMinimumSize(new Dimension(120, 20));
					actionPane.add(xLabel);
					// Both stone coordinates default to 5.
					pointXfield = new JTextField("5", 1);
					pointXfield.setMaximumSize(new Dimension(100, 20));
					actionPane.add(pointXfield);
					
					JLabel yLabel = new JLabel("  y = ");
					yLabel.setMaximumSize(new Dimension(120, 20));
					yLabel.setMinimumSize(new Dimension(120, 20));
					actionPane.add(yLabel);
					pointYfield = new JTextField("5", 1);
					pointYfield.setMaximumSize(new Dimension(100, 20));
					actionPane.add(pointYfield);
				}
			}
		}
		// フレームの設定
		{
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			this.setTitle("Small World");
			this.setSize(520,720);
			this.setVisible(true);
			this.setLocation(500, 0);
			LOUDSPEAKER_AREA.setFocusable(true);
		}
	}

	public static JRuleFrame getInstance(){
		return _substatnce;
	}

	/**
	 * 世界の画面を返却します。
	 * @return 世界の画面
	 */
	public JAvatarMap getAvatarMap(){
		return AVATAR_MAP;
	}

	/**
	 * 世界に対して語りかけるエリアを返却します。
	 * @return 世界に対して語りかけるエリア
	 */
	public JTextArea getLoudspeakerArea(){
		return LOUDSPEAKER_AREA;
	}
	
	/**
	 * 指定したテキストを出力します。
	 * @param text 出力テキスト
	 */
	public void setOutputCharacter(final String text){
		// setText replaces the whole text, so the listener sees one insert covering all the text,
		// not only the new entry.
		String sText = SOUND_RULE_AREA.getText();
		SOUND_RULE_AREA.setText(sText + text);
	}
	
	@Override
	public void inputSound(SoundRuleData ruleData) {
		// Pads the counter to three digits: for _line 7 iSize is 1 and "000".substring(1) gives
		// "00", so the prefix is "(007)". For 123 the padding is empty. Because _line never
		// exceeds 999, iSize stays at most 3 and substring stays in range.
		int iSize = String.valueOf(_line).length();
		setOutputCharacter("(" + "000".substring(iSize) + _line + ") " +  ruleData.getContents()
				+ " [Type=" + ruleData.getType()
				+ " : Potential=" + ruleData.getPotential()
				+ "]\n" );
		_line++;
		// After 999 the counter wraps back to 0, so the next entry is "(000)".
		_line = _line > 999 ? 0 : _line;
	}

	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The light toggle alternates between two texts: "lighting.." turns the light off
		// (potential 0), and "light" turns it back on (potential 30).
		if (e.getActionCommand().equals("lighting..")) {
			lightOnOffButton.setText("light");
			LightGenerator.setPotential(0L);
		} else if (e.getActionCommand().equals("light")) {
			lightOnOffButton.setText("lighting..");
			LightGenerator.setPotential(30L);
		} else if (e.getActionCommand().equals("energy Y")) {
			// Creates a yellow energy avatar at (1, 2) only when no avatar is linked to the
			// EnergyOrangeObj instance, so repeated clicks do not add more.
			AvatarIF avatar = ObjectLinkManager.getAvatar(EnergyOrangeObj.getInstance());
			if (avatar == null) {
				new EnergyYellow(new Point(1, 2));
				// Repaints so the newly created avatar appears on the map.
				AVATAR_MAP.repaint();
			}
		} else if (e.getActionCommand().equals("energy W")) {
			// Same rule as above for white energy, keyed on the EnergyWhiteObj instance, at (4,
			// 4).
			AvatarIF avatar = ObjectLinkManager.getAvatar(EnergyWhiteObj.getInstance());
			if (avatar == null) {
				new EnergyWhite(new Point(4, 4));
				AVATAR_MAP.repaint();
			}
		} else if (e.getActionCommand().equals("energy R")) {
			// Same rule for red energy, keyed on the EnergyRedObj instance, at (5, 2).
			AvatarIF avatar = ObjectLinkManager.getAvatar(EnergyRedObj.getInstance());
			if (avatar == null) {
				new EnergyRed(new Point(5, 2));
				AVATAR_MAP.repaint();
			}
		} else if (e.getActionCommand().equals("button")) {
			// The sound button always goes to cell (2, 5). It is created only if AvatarMap reports
			// no avatar at that cell.
			AvatarIF avatar = AvatarMap.getAvatar(2, 5);
			if (avatar == null) {
				new SoundButton(new Point(2, 5));
				AVATAR_MAP.repaint();
			}
		} else if (e.getActionCommand().equals("stone")) {
			// A null point (unparseable input) makes the click do nothing. Otherwise the stone is
			// placed only if the chosen cell is empty.
			Point point = getStoneEffectPoint();
			if (point != null) {
				AvatarIF avatar = AvatarMap.getAvatar(point.x, point.y);
				if (avatar == null) {
					new Stone(point);
					AVATAR_MAP.repaint();
				}
			}
		}
	}
	
	/**
	 * 石の効果を及ぼす位置を取得します。
	 * @return 入力された座標。数値に変換できない場合は null
	 */
	private Point getStoneEffectPoint() {
		Point point = null;
		try {
			// Integer.valueOf throws NumberFormatException for empty or non-numeric text; the
			// catch then leaves point null. Parsed values are not range-checked here.
			point = new Point(Integer.valueOf(pointXfield.getText()),
					Integer.valueOf(pointYfield.getText()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return point;
	}
}
