/*
 * A single Swing window shows a grid map, a scrolling log of sound-rule events and an editable
 * loudspeaker area, beside a column of toggle and push buttons. Sound rules arrive through
 * inputSound, which formats a numbered line and appends it to the log, and a document listener
 * trims the oldest line once the log grows too long. Every button reports to actionPerformed,
 * which sets the map's ten grid cells and light colour, passes switch states to Answer and
 * ViewConnector, or runs the sound and pleasure outputers, then repaints the map. pushOrangeButton
 * drives the same buttons by code: it turns the light off, clears the grid, selects a random set
 * of cells and turns the light back on. The instance is built eagerly in a static field, so the
 * window opens as soon as the class is first loaded.
 */
package jp.co.elneren.external.virtual;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

import jp.co.elneren.external.object.Answer;
import jp.co.elneren.external.object.DownPleasureOutputer;
import jp.co.elneren.external.object.GreatSoundOutputer;
import jp.co.elneren.external.object.LightGenerator;
import jp.co.elneren.external.object.MistakeSoundOutputer;
import jp.co.elneren.external.object.UpPleasureOutputer;
import jp.co.elneren.external.object.ViewConnector;
import jp.co.elneren.external.rule.light.LightRuleAccessorIF;
import jp.co.elneren.external.rule.light.LightRuleData;
import jp.co.elneren.external.rule.sound.SoundRuleAccessorIF;
import jp.co.elneren.external.rule.sound.SoundRuleData;

/**
 * The constructor is private, and the one instance lives in a static field. The frame serves as
 * the rule-accessor implementation for both sound and light, and as the action listener for every
 * button it creates.
 */
public class JRuleFrame extends JFrame implements SoundRuleAccessorIF, LightRuleAccessorIF, ActionListener {
	/**
	 * 静的実体
	 */
	private static JRuleFrame _substatnce = new JRuleFrame();
	/**
	 * 行数
	 */
	private static long _line = 0;
	/**
	 * ラウドスピーカーテキストエリア
	 */
	private JTextArea LOUDSPEAKER_AREA = null;
	/**
	 * 音ルールテキストエリア
	 */
	private JTextArea SOUND_RULE_AREA = null;
	/**
	 * アバターマップ
	 */
	private JAvatarMap AVATAR_MAP = null;
	/**
	 * アンサーインスタンス
	 */
	private Answer ANSWER = Answer.getInstance();
	/**
	 * ビューコネクターインスタンス
	 */
	private ViewConnector VIEW_CONNECTER = ViewConnector.getInstance();
	/**
	 * ライトオンオフボタン
	 */
	private JToggleButton lightOnOffButton = null;
	/**
	 * Orange 0-0ボタン
	 */
	private JToggleButton orange00Button = null;
	/**
	 * Orange 1-0ボタン
	 */
	private JToggleButton orange10Button = null;
	/**
	 * Orange 2-0ボタン
	 */
	private JToggleButton orange20Button = null;
	/**
	 * Orange 3-0ボタン
	 */
	private JToggleButton orange30Button = null;
	/**
	 * Orange 4-0ボタン
	 */
	private JToggleButton orange40Button = null;
	/**
	 * Orange 0-1ボタン
	 */
	private JToggleButton orange01Button = null;
	/**
	 * Orange 1-1ボタン
	 */
	private JToggleButton orange11Button = null;
	/**
	 * Orange 2-1ボタン
	 */
	private JToggleButton orange21Button = null;
	/**
	 * Orange 3-1ボタン
	 */
	private JToggleButton orange31Button = null;
	/**
	 * Orange 4-1ボタン
	 */
	private JToggleButton orange41Button = null;
	/**
	 * アンサーボタン
	 */
	private JToggleButton answerButton = null;
	/**
	 * コネクトビューボタン
	 */
	private JToggleButton viewConnectButton = null;
	/**
	 * ビューコネクトボタンリスト
	 */
	private List<JToggleButton> viewConnectorList = new ArrayList<JToggleButton>(10);
	/**
	 * great!ボタン
	 */
	private JButton greatButton = null;
	/**
	 * mistake!ボタン
	 */
	private JButton mistakeButton = null;
	/**
	 * ＋快感ボタン
	 */
	private JButton upPleasureButton = null;
	/**
	 * −快感ボタン
	 */
	private JButton downPleasureButton = null;

	/*************************************************************************
	 * Instance private : インスタンス生成
	 *************************************************************************/
	private JRuleFrame() {
		super();
		
		// The base pane lays out two columns side by side: the map and text areas on the left, the
		// action buttons on the right.
		JPanel basePane = new JPanel();
		getContentPane().add(basePane);
		basePane.setLayout(new BoxLayout(basePane, BoxLayout.X_AXIS));
		basePane.setSize(520, 760);
		{
			JPanel mapPane = new JPanel();
			mapPane.setLayout(new BoxLayout(mapPane, BoxLayout.Y_AXIS));
			mapPane.setSize(400, 760);
			basePane.add(mapPane);
			{
				mapPane.add(new JLabel("view on rule"));
				// The map is the shared JAvatarMap singleton. A preferred width of 0 lets the
				// vertical BoxLayout stretch it to the column width, while its height stays at
				// 120.
				AVATAR_MAP = JAvatarMap.getInstance();
				AVATAR_MAP.setBorder(BorderFactory.createLoweredBevelBorder());
				AVATAR_MAP.setPreferredSize(new Dimension(0, 120));
				AVATAR_MAP.setMinimumSize(new Dimension(0, 120));
				mapPane.add(AVATAR_MAP);
	        
		        // The image path is resolved by the class loader from the classpath root, not
		        // relative to this class's package.
		        URL url = getClass().getClassLoader().getResource("jp/co/elneren/external/virtual/john.png");
		        ImageIcon icon = new ImageIcon(url);
		        JLabel image = new JLabel(icon);
		        mapPane.add(image);
			
			}			
			{
				mapPane.add(new JLabel("Sound which sounds in the Rule "));
				// The log is read-only to the user; text reaches it only through
				// setOutputCharacter.
				SOUND_RULE_AREA = new JTextArea(20, 6);
				SOUND_RULE_AREA.setEditable(false);
				JScrollPane scrollPane2 = new JScrollPane(SOUND_RULE_AREA);
				scrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				scrollPane2.setPreferredSize(new Dimension(360, 240));
				mapPane.add(scrollPane2);
				
				// This listener keeps the log short. Only inserts matter, so removeUpdate and
				// changedUpdate are left empty.
				SOUND_RULE_AREA.getDocument().addDocumentListener(new DocumentListener() {
					
					@Override
					public void removeUpdate(DocumentEvent e) {
	
					}
					
					@Override
					public void insertUpdate(DocumentEvent e) {
						final Document doc = 
								SOUND_RULE_AREA.getDocument();
						final Element rootElement = doc.getDefaultRootElement();
						
						// 11行を超えたら先頭行を削除する
						if(rootElement.getElementCount() > 11) {
						    // The removal is deferred because a Swing document cannot be changed
						    // from inside its own listener notification; it runs after the current
						    // insert has finished.
						    EventQueue.invokeLater(new Runnable() {
						        public void run() {
						    		removeLines(doc, rootElement);
						    		}
						        });
						    // Moving the caret to the end scrolls the view to the newest entry.
						    // This runs before the deferred removal.
						    SOUND_RULE_AREA.setCaretPosition(
						        doc.getLength());
						}
						
					}
	
					@Override
					public void changedUpdate(DocumentEvent e) {
						
					}
					
					// This deletes from offset 0 to the end offset of the first line element,
					// which removes the oldest line together with its newline.
					private void removeLines(Document doc, Element rootElement) {
				    	Element fl = rootElement.getElement(0);
				    	try {
							doc.remove(0, fl.getEndOffset());
						} catch (BadLocationException e) {
						    // If the removal fails, the exception is printed to standard output
						    // and the line stays in the log.
						    System.out.println(e);
						}
					}
				});
			}
			{
				mapPane.add(new JLabel("LoudSpeaker (it can kick in the talk to the Rule)"));
				// Unlike the log, this area stays editable. Other code reaches it through
				// getLoudspeakerArea.
				LOUDSPEAKER_AREA = new JTextArea(20, 2);
				JScrollPane scrollPane3 = new JScrollPane(LOUDSPEAKER_AREA);
				scrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				scrollPane3.setPreferredSize(new Dimension(360, 40));
				mapPane.add(scrollPane3);
			
			}
		}
		{
			JPanel actionPane = new JPanel();
			actionPane.setLayout(new BoxLayout(actionPane, BoxLayout.Y_AXIS));
			actionPane.setSize(120, 700);
			basePane.add(actionPane);
			
			{
				JLabel influLabel = new JLabel("[ Effect ]");
				influLabel.setMaximumSize(new Dimension(120, 25));
				influLabel.setMinimumSize(new Dimension(120, 25));
				actionPane.add(influLabel);
			}
			{
				// The button starts selected with the text "LightOn". No explicit action command
				// is set, so the button's current text is what actionPerformed matches on.
				lightOnOffButton = new JToggleButton("LightOn", true);
				lightOnOffButton.setMaximumSize(new Dimension(105, 25));
				lightOnOffButton.setMinimumSize(new Dimension(105, 25));
				lightOnOffButton.addActionListener(this);
				actionPane.add(lightOnOffButton);
			}
			{
				// A label "x-y" stands for column x and row y. actionPerformed passes exactly
				// these coordinates to the map.
				orange00Button = new JToggleButton("0-0", false);
				orange00Button.setMaximumSize(new Dimension(105, 25));
				orange00Button.setMinimumSize(new Dimension(105, 25));
				orange00Button.addActionListener(this);
				actionPane.add(orange00Button);
			}
			{
				orange10Button = new JToggleButton("1-0", false);
				orange10Button.setMaximumSize(new Dimension(105, 25));
				orange10Button.setMinimumSize(new Dimension(105, 25));
				orange10Button.addActionListener(this);
				actionPane.add(orange10Button);
			}
			{
				orange20Button = new JToggleButton("2-0", false);
				orange20Button.setMaximumSize(new Dimension(105, 25));
				orange20Button.setMinimumSize(new Dimension(105, 25));
				orange20Button.addActionListener(this);
				actionPane.add(orange20Button);
			}
			{
				orange30Button = new JToggleButton("3-0", false);
				orange30Button.setMaximumSize(new Dimension(105, 25));
				orange30Button.setMinimumSize(new Dimension(105, 25));
				orange30Button.addActionListener(this);
				actionPane.add(orange30Button);
			}
			{
				orange40Button = new JToggleButton("4-0", false);
				orange40Button.setMaximumSize(new Dimension(105, 25));
				orange40Button.setMinimumSize(new Dimension(105, 25));
				orange40Button.addActionListener(this);
				actionPane.add(orange40Button);
			}
			{
				orange01Button = new JToggleButton("0-1", false);
				orange01Button.setMaximumSize(new Dimension(105, 25));
				orange01Button.setMinimumSize(new Dimension(105, 25));
				orange01Button.addActionListener(this);
				actionPane.add(orange01Button);
			}
			{
				orange11Button = new JToggleButton("1-1", false);
				orange11Button.setMaximumSize(new Dimension(105, 25));
				orange11Button.setMinimumSize(new Dimension(105, 25));
				orange11Button.addActionListener(this);
				actionPane.add(orange11Button);
			}
			{
				orange21Button = new JToggleButton("2-1", false);
				orange21Button.setMaximumSize(new Dimension(105, 25));
				orange21Button.setMinimumSize(new Dimension(105, 25));
				orange21Button.addActionListener(this);
				actionPane.add(orange21Button);
			}
			{
				orange31Button = new JToggleButton("3-1", false);
				orange31Button.setMaximumSize(new Dimension(105, 25));
				orange31Button.setMinimumSize(new Dimension(105, 25));
				orange31Button.addActionListener(this);
				actionPane.add(orange31Button);
			}
			{
				orange41Button = new JToggleButton("4-1", false);
				orange41Button.setMaximumSize(new Dimension(105, 25));
				orange41Button.setMinimumSize(new Dimension(105, 25));
				orange41Button.addActionListener(this);
				actionPane.add(orange41Button);
			}
			{
				answerButton = new JToggleButton("answer", false);
				answerButton.setMaximumSize(new Dimension(105, 25));
				answerButton.setMinimumSize(new Dimension(105, 25));
				answerButton.addActionListener(this);
				actionPane.add(answerButton);
			}
			{
				// Connect starts selected, but constructing the button fires no action.
				// ViewConnector.setSwitch is called only when the button is clicked.
				viewConnectButton = new JToggleButton("connect", true);
				viewConnectButton.setMaximumSize(new Dimension(105, 25));
				viewConnectButton.setMinimumSize(new Dimension(105, 25));
				viewConnectButton.addActionListener(this);
				actionPane.add(viewConnectButton);
			}
			{
				// The list runs row by row: 0-0 to 4-0, then 0-1 to 4-1. It holds only the ten
				// grid buttons, so pushOrangeButton never touches answer or connect.
				viewConnectorList.add(orange00Button);
				viewConnectorList.add(orange10Button);
				viewConnectorList.add(orange20Button);
				viewConnectorList.add(orange30Button);
				viewConnectorList.add(orange40Button);
				viewConnectorList.add(orange01Button);
				viewConnectorList.add(orange11Button);
				viewConnectorList.add(orange21Button);
				viewConnectorList.add(orange31Button);
				viewConnectorList.add(orange41Button);
			}
			{
				greatButton = new JButton("Great!");
				greatButton.setMaximumSize(new Dimension(105, 25));
				greatButton.setMinimumSize(new Dimension(105, 25));
				greatButton.addActionListener(this);
				actionPane.add(greatButton);
			}
			{
				mistakeButton = new JButton("Mistake!");
				mistakeButton.setMaximumSize(new Dimension(105, 25));
				mistakeButton.setMinimumSize(new Dimension(105, 25));
				mistakeButton.addActionListener(this);
				actionPane.add(mistakeButton);
			}
			{
				upPleasureButton = new JButton("+Pleasure");
				upPleasureButton.setMaximumSize(new Dimension(105, 25));
				upPleasureButton.setMinimumSize(new Dimension(105, 25));
				upPleasureButton.addActionListener(this);
				actionPane.add(upPleasureButton);
			}
			{
				downPleasureButton = new JButton("-Pleasure");
				downPleasureButton.setMaximumSize(new Dimension(105, 25));
				downPleasureButton.setMinimumSize(new Dimension(105, 25));
				downPleasureButton.addActionListener(this);
				actionPane.add(downPleasureButton);
			}
			
		}
		// Closing this window ends the whole JVM.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setTitle("Orange counter");
		setSize(520, 760);
		setVisible(true);
		setLocation(500, 0);
		LOUDSPEAKER_AREA.setFocusable(true);
	}
		
	/*************************************************************************
	 * JRuleFrameインスタンス
	 * @return JRuleFrameインスタンス　
	 *************************************************************************/
	public static JRuleFrame getInstance() {
		// The frame was already built when the class was initialised, on whichever thread first
		// used the class.
		return _substatnce;
	}

	/*************************************************************************
	 * アバターマップインスタンス
	 * @return アバターマップインスタンス
	 *************************************************************************/
	public JAvatarMap getAvatarMap() {
		return AVATAR_MAP;
	}

	/*************************************************************************
	 * ラウドスピーカーエリア
	 * @return ラウドスピーカーエリア
	 *************************************************************************/
	public JTextArea getLoudspeakerArea() {
		return LOUDSPEAKER_AREA;
	}
	
	/*************************************************************************
	 * 音ルールエリアへの文字列追加
	 * @param s　表示文字列
	 *************************************************************************/
	public void setOutputCharacter(String s) {
		// The whole text is replaced with the old text plus s. That counts as an insert, so the
		// trimming listener runs on every call.
		String sText = SOUND_RULE_AREA.getText();
		SOUND_RULE_AREA.setText(sText + s);
	}

	/*************************************************************************
	 * 音についての処理を行う。
	 * @param  ruleData ルールデータ
	 *************************************************************************/
	public void inputSound(SoundRuleData ruleData) {
		
		// Padding is "000".substring(digit count), so numbers are padded to three digits. For
		// example, _line 7 has 1 digit and gives "(007) ", and 42 gives "(042) ". The wrap below
		// keeps the count at most 3 digits, so the substring index never exceeds 3.
		int iSize =  String.valueOf(_line).length();
		setOutputCharacter(
				"(" + "000".substring(iSize) +
				_line + ") " +
				ruleData.getContents() +
				" [Type=" + ruleData.getType() +
				" : Potential=" + ruleData.getPotential() + "]\n");
		
		// The counter is static, so it is shared by every caller. After 999 it goes back to 0.
		_line++;   // 行カウントアップ
		_line = _line > 999 ? 0 : _line;
	}
	
	/*************************************************************************
	 * ライトについての処理を行う。
	 * @param  ruleData ルールデータ
	 *************************************************************************/
	public void inputLight(LightRuleData ruleData) {
	}

	/*************************************************************************
	 * オレンジボタンをランダムで押すメソッド
	 * @param count　押されている状態のボタン数
	 *************************************************************************/
	public void pushOrangeButton(int count) {
		
		// A count larger than the ten grid buttons returns at once, leaving the light and the
		// buttons unchanged. Without this guard the selection loop below could never finish.
		if(viewConnectorList.size() < count) return;
		
		// If the light is on (selected), clicking turns it off. Each doClick fires
		// actionPerformed, so the map and LightGenerator follow.
		if(lightOnOffButton.isSelected()) lightOnOffButton.doClick();

		// Each cell is cleared through doClick rather than setSelected, so actionPerformed also
		// clears the matching map cell.
		for(JToggleButton button : viewConnectorList) {
			if(button.isSelected()) {
				button.doClick();
			}
		}

		// A random index is drawn until it hits an unselected button, which is then clicked. The
		// selected count is then recomputed from scratch, so the loop stops once exactly count
		// buttons are on. A count of 0 or less selects nothing.
		int selectCount = 0;
		while(selectCount < count) {
			int index = new Random().nextInt(viewConnectorList.size());
			if(viewConnectorList.get(index).isSelected()) continue;
			viewConnectorList.get(index).doClick();
			selectCount = 0;
			for(JToggleButton button : viewConnectorList) {
				if(button.isSelected()) selectCount++;
			}
		}

		// At this point the light is always off, so this click always leaves it on: selected, text
		// "LightOn", orange colour and potential 30.
		lightOnOffButton.doClick();
	}
	
	/*************************************************************************
	 * イベント実行
	 * @param e イベント
	 *************************************************************************/
	@Override
	public void actionPerformed(ActionEvent e) {
		// The command is the text before the click. Clicking a selected "LightOn" button deselects
		// it, and this branch then relabels it "LightOff", greys the grid and sets the potential
		// to 0. The next click runs the opposite branch.
		if(e.getActionCommand().equals("LightOn")) {
			lightOnOffButton.setText("LightOff");
			AVATAR_MAP.setOrangeColor(Color.DARK_GRAY);
			LightGenerator.setPotential(0);
		} else if(e.getActionCommand().equals("LightOff")) {
			lightOnOffButton.setText("LightOn");
			AVATAR_MAP.setOrangeColor(Color.ORANGE);
			LightGenerator.setPotential(30);
		} else if(e.getSource().equals(orange00Button)) {
			AVATAR_MAP.setOrange(0, 0, orange00Button.isSelected());
		} else if(e.getSource().equals(orange10Button)) {
			AVATAR_MAP.setOrange(1, 0, orange10Button.isSelected());
		} else if(e.getSource().equals(orange20Button)) {
			AVATAR_MAP.setOrange(2, 0, orange20Button.isSelected());
		} else if(e.getSource().equals(orange30Button)) {
			AVATAR_MAP.setOrange(3, 0, orange30Button.isSelected());
		} else if(e.getSource().equals(orange40Button)) {
			AVATAR_MAP.setOrange(4, 0, orange40Button.isSelected());
		} else if(e.getSource().equals(orange01Button)) {
			AVATAR_MAP.setOrange(0, 1, orange01Button.isSelected());
		} else if(e.getSource().equals(orange11Button)) {
			AVATAR_MAP.setOrange(1, 1, orange11Button.isSelected());
		} else if(e.getSource().equals(orange21Button)) {
			AVATAR_MAP.setOrange(2, 1, orange21Button.isSelected());
		} else if(e.getSource().equals(orange31Button)) {
			AVATAR_MAP.setOrange(3, 1, orange31Button.isSelected());
		} else if(e.getSource().equals(orange41Button)) {
			AVATAR_MAP.setOrange(4, 1, orange41Button.isSelected());
		} else if(e.getSource().equals(answerButton)) {
			// The answer and connect toggles pass their new selection to the Answer and
			// ViewConnector singletons.
			ANSWER.setSwitch(answerButton.isSelected());
		} else if(e.getSource().equals(viewConnectButton)) {
			VIEW_CONNECTER.setSwitch(viewConnectButton.isSelected());
		} else if(e.getSource().equals(greatButton)) {
			// The four push buttons each run a single execute on their outputer singleton; they
			// keep no state here.
			GreatSoundOutputer.getInstance().execute();
		} else if(e.getSource().equals(mistakeButton)) {
			MistakeSoundOutputer.getInstance().execute();
		} else if(e.getSource().equals(upPleasureButton)) {
			UpPleasureOutputer.getInstance().execute();
		} else if(e.getSource().equals(downPleasureButton)) {
			DownPleasureOutputer.getInstance().execute();
		}
		// The map is repainted after every event, including ones that match no branch above.
		AVATAR_MAP.repaint();
	}

}
