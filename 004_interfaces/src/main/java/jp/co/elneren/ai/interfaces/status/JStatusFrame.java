/*
 * Builds and shows a Swing window that displays the AI's running state and lets a developer steer
 * it. The constructor lays out command buttons, mode checkboxes, two meters and a tabbed set of
 * text areas, and stores the display areas, meters and ID and index fields in static fields so
 * other code can update them through the static setters without holding the frame. Every control
 * reports to the single actionPerformed method, which tells them apart by action command and
 * forwards each change to DevelopHelper, DesireEmbeder, PhysicalDesirePreInstaller,
 * DesireInstanceManager or MemoryControler. The static setters and getTemptNerveID read fields
 * that only the constructor fills, so a frame must exist before they are called.
 */
package jp.co.elneren.ai.interfaces.status;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jp.co.elneren.ai.core.embed.DesireEmbeder;
import jp.co.elneren.ai.core.embed.PhysicalDesirePreInstaller;
import jp.co.elneren.ai.core.embed.RunningEducationModeException;
import jp.co.elneren.ai.core.instance.DesireInstanceManager;
import jp.co.elneren.ai.core.nerve.DesireNerveIF;
import jp.co.elneren.ai.core.nerve.NerveIF;
import jp.co.elneren.ai.external.debug.DevelopHelper;
import jp.co.elneren.ai.interfaces.MemoryControler;
import jp.co.elneren.ai.interfaces.body.id.BodyEatId;
import jp.co.elneren.ai.interfaces.body.id.BodyPickupId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnLeftId;
import jp.co.elneren.ai.interfaces.body.id.BodyTurnRightId;
import jp.co.elneren.ai.interfaces.body.id.BodyWalkId;
import jp.co.elneren.ai.interfaces.characterin.CharacterInOutputId;
import jp.co.elneren.ai.interfaces.characterout.CharacterOutOutputId;
import jp.co.elneren.ai.interfaces.constant.PhysicalDesireConst;
import jp.co.elneren.ai.interfaces.image.ImageOutputId;

/**
 * AIの動作状況を表示するためのステータスウィンドウ
 * 
 */
public class JStatusFrame extends JFrame implements ActionListener {
	
	private static final boolean bRelease = true;
	

	/** 最大デザイア表示領域 */
	private static JTextArea MAX_DESIRE_AREA;

	/** 実行しているプランの表示領域 */
	private static JTextArea VIEW_PLAN_AREA;
	
	/** ステータス表示領域 */
	private static JTextArea STATUS_AREA;

	/** 誘惑ゾーンの中身を表示する */
	private static JTextArea TEMPT_AREA;

	/** 関連細胞への信号を受け取った回数を表示する */
	private static JTextArea SIGNAL_AREA;

	/** プランの中身を表示する */
	private static JTextArea PLAN_AREA;

	/** プランを実行、作成した場合に表示する */
	private static JTextArea RECORD_AREA;
	
	/** 誘惑ゾーン設定を行う、デザイアIDを指定する領域（デバッグ用） */
	private static JTextField TEMPT_NERVE_ID_FIELD;

	/** 誘惑ゾーン設定を行う、誘惑ゾーン値を指定する領域（デバッグ用） */
	private static JTextField TEMPT_LEVEL_CHANGE_FIELD;
	
	/** 共通プランを消す場合の共通プランインデックスを指定する領域（デバッグ用） */
	private static JTextField COMMON_PLAN_REMOVE_FIELD;

	/** 関連細胞ステータスのメーター */
	private static JStatusMeter SIGNAL_METER;

	/** 蓄積エネルギーのメーター */	
	private static JStatusMeter ENERGY_METER;


	/**
	 * Movement command buttons. actionPerformed sets all five from the education checkbox's state,
	 * so they are enabled only while that box is selected, and each click pushes one physical
	 * desire into DesireEmbeder.
	 */
	JButton walkButton = null;
	
	JButton turnRightButton = null;
	
	JButton turnLeftButton = null;
	
	JButton eatButton = null;
	
	JButton pickButton = null;

	
	/**
	 * Nerve view checkboxes; on each click, the box's new selection is copied to its own
	 * DevelopHelper view flag.
	 */
	JCheckBox nerveCheck = null;

	JCheckBox desireCheck = null;

	JCheckBox physicalDesireCheck = null;

	JCheckBox partsCheck = null;
	
	
	/**
	 * Output view checkboxes. Selecting one adds its ID class to DevelopHelper's debug output
	 * list, and clearing it removes that class again; turnCheck covers both turn ID classes.
	 */
	JCheckBox walkCheck = null;

	JCheckBox turnCheck = null;

	JCheckBox eatCheck = null;

	JCheckBox pickCheck = null;

	JCheckBox imageCheck = null;

	JCheckBox charInCheck = null;

	JCheckBox charOutCheck = null;
	
	
	/**
	 * Both buttons act on the desire nerve named in the ID field, or on the maximum desire nerve
	 * when that ID cannot be used; see the changeTempt and removeCommonPlan branches.
	 */
	JButton temptChangeButton = null;
	
	JButton commonPlanRemoveButton = null;
	
	
	/**
	 * Memory and education buttons. Each one asks for confirmation, then calls MemoryControler and
	 * reports that call's boolean result in a message dialog.
	 */
	JButton saveMemoryButton = null;
	
	JButton loadMemoryButton = null;

	JButton recodeSignalButton = null;

	JButton stopRecodeButton = null;

	JButton startEducationButton = null;

	/**
	 * インスタンスを生成します。
	 */
	public JStatusFrame() {
		
		// コンテントペインの設定。
		JPanel basePane = new JPanel();
		// basePane runs left to right and holds only statusPane. statusPane stacks the embed row,
		// the mode row and the tab pane from top to bottom, in the order they are added.
		getContentPane().add(basePane);
		basePane.setLayout(new BoxLayout(basePane, BoxLayout.X_AXIS));
		basePane.setSize(500, 720);
		
		JPanel statusPane = new JPanel();
		statusPane.setLayout(new BoxLayout(statusPane, BoxLayout.Y_AXIS));
		statusPane.setSize(280, 720);
		basePane.add(statusPane);

		JPanel embedPane = new JPanel();
		embedPane.setLayout(new BoxLayout(embedPane, BoxLayout.X_AXIS));
		embedPane.setSize(280, 720);
		statusPane.add(embedPane);

		JPanel embedModePane = new JPanel();
		embedModePane.setLayout(new BoxLayout(embedModePane, BoxLayout.X_AXIS));
		embedModePane.setSize(280, 720);
		statusPane.add(embedModePane);

		// 前網膜表示用コンポーネントの設定
		embedPane.add(new JLabel("AI View "));
		JFrontRetina retina = JFrontRetina.getInstance();
		retina.setBorder(BorderFactory.createLoweredBevelBorder());
		JScrollPane scrollPane1 = new JScrollPane(retina);
		// Setting the preferred, maximum and minimum sizes to the same 31 by 31 keeps BoxLayout
		// from stretching or shrinking the retina view when the row is resized.
		scrollPane1.setPreferredSize(new Dimension(31, 31));
		scrollPane1.setMaximumSize(new Dimension(31, 31));
		scrollPane1.setMinimumSize(new Dimension(31, 31));
		embedPane.add(scrollPane1);

		embedPane.add(new JLabel("Command "));
		// These buttons set no action command, so Swing uses their label text. actionPerformed
		// matches on "Walk", "TurnL", "TurnR", "Eat" and "Pick", so renaming a label breaks its
		// dispatch unless the branch changes too. Equal minimum and maximum sizes of 70 by 25 keep
		// each button at a fixed size in the row.
		walkButton = new JButton("Walk");
		walkButton.addActionListener(this);
		walkButton.setMinimumSize(new Dimension(70, 25));
		walkButton.setMaximumSize(new Dimension(70, 25));
		embedPane.add(walkButton);

		turnLeftButton = new JButton("TurnL");
		turnLeftButton.addActionListener(this);
		turnLeftButton.setMinimumSize(new Dimension(70, 25));
		turnLeftButton.setMaximumSize(new Dimension(70, 25));
		embedPane.add(turnLeftButton);

		turnRightButton = new JButton("TurnR");
		turnRightButton.addActionListener(this);
		turnRightButton.setMinimumSize(new Dimension(70, 25));
		turnRightButton.setMaximumSize(new Dimension(70, 25));
		embedPane.add(turnRightButton);

		eatButton = new JButton("Eat");
		eatButton.addActionListener(this);
		eatButton.setMinimumSize(new Dimension(70, 25));
		eatButton.setMaximumSize(new Dimension(70, 25));
		embedPane.add(eatButton);

		pickButton = new JButton("Pick");
		pickButton.addActionListener(this);
		pickButton.setMinimumSize(new Dimension(70, 25));
		pickButton.setMaximumSize(new Dimension(70, 25));
		embedPane.add(pickButton);

		// デフォルトでは教育モード
		JCheckBox educationCheck = new JCheckBox("Education mode", true);
		// The box starts selected while the command buttons start enabled, which matches the rule
		// actionPerformed applies on every later toggle.
		educationCheck.addActionListener(this);
		educationCheck.setActionCommand("educationCheck");
		embedModePane.add(educationCheck);

		// デフォルトではプリインストールモードではない
		JCheckBox defaultModeCheck = new JCheckBox("Pre-installation mode", false);
		// Its state reaches PhysicalDesirePreInstaller through actionPerformed each time it is
		// clicked. Unlike the education box, it never enables or disables other controls.
		defaultModeCheck.addActionListener(this);
		defaultModeCheck.setActionCommand("preinstallCheck");
		embedModePane.add(defaultModeCheck);

		// タブペインの作成
		JTabbedPane tabbedpane = new JTabbedPane();
		statusPane.add(tabbedpane);
		// 「ステータス」パネルの作成
		JPanel statusGPanel = new JPanel();
		statusGPanel.setLayout(new BoxLayout(statusGPanel, BoxLayout.Y_AXIS));
		statusGPanel.add(new JLabel("[ Signal meter ]"));
		// The meters live in static fields so setAssociationStatusCount and setEnergyMeter can
		// reach them. A maximum height of 12 with a wide maximum width lets the Y_AXIS box stretch
		// them sideways but not vertically.
		SIGNAL_METER = new JStatusMeter();
		SIGNAL_METER.setColor(Color.blue, new Color(200, 200, 255), Color.white);
		SIGNAL_METER.setMaximumSize(new Dimension(800, 12));
		statusGPanel.add(SIGNAL_METER);
		statusGPanel.add(new JLabel("[ Energy meter ]"));
		ENERGY_METER = new JStatusMeter();
		ENERGY_METER.setColor(Color.yellow, new Color(255, 255, 235), Color.black);
		ENERGY_METER.setMaximumSize(new Dimension(800, 12));
		statusGPanel.add(ENERGY_METER);
		statusGPanel.add(new JLabel(" "));
		statusGPanel.add(new JLabel("[ save memory ]"));
		saveMemoryButton = new JButton("save memory");
		// These lower-case action commands, such as "savememory", are the strings actionPerformed
		// compares against. For these buttons the label text plays no part in dispatch.
		saveMemoryButton.setActionCommand("savememory");
		saveMemoryButton.setMaximumSize(new Dimension(170, 20));
		saveMemoryButton.addActionListener(this);
		statusGPanel.add(saveMemoryButton);
		statusGPanel.add(new JLabel("[ load memory ]"));
		loadMemoryButton = new JButton("load memory");
		loadMemoryButton.setActionCommand("loadmemory");
		loadMemoryButton.setMaximumSize(new Dimension(170, 20));
		loadMemoryButton.addActionListener(this);
		statusGPanel.add(loadMemoryButton);
		statusGPanel.add(new JLabel(" "));
		statusGPanel.add(new JLabel("[ recode signal ]"));
		recodeSignalButton = new JButton("recode signal");
		recodeSignalButton.setActionCommand("recodesignal");
		recodeSignalButton.setMaximumSize(new Dimension(170, 20));
		recodeSignalButton.addActionListener(this);
		statusGPanel.add(recodeSignalButton);
		statusGPanel.add(new JLabel("[ stop recode signal ]"));
		stopRecodeButton = new JButton("stop recode");
		stopRecodeButton.setActionCommand("stoprecode");
		stopRecodeButton.setMaximumSize(new Dimension(170, 20));
		stopRecodeButton.addActionListener(this);
		statusGPanel.add(stopRecodeButton);
		statusGPanel.add(new JLabel("[ education signal ]"));
		startEducationButton = new JButton("start education");
		startEducationButton.setActionCommand("starteducation");
		startEducationButton.setMaximumSize(new Dimension(170, 20));
		startEducationButton.addActionListener(this);
		statusGPanel.add(startEducationButton);
		// 「Status」タブの作成
		tabbedpane.addTab("Status", statusGPanel);

		// 「実行している処理」パネルの作成
		JPanel thinkViewPanel = new JPanel();
		thinkViewPanel.setLayout(new BoxLayout(thinkViewPanel, BoxLayout.Y_AXIS));
		thinkViewPanel.add(new JLabel("[ Something to do ]"));
		// The Think tab areas are read-only because editing is switched off; their text changes
		// only through the static setters. Calling any setter before a frame exists dereferences a
		// null static field and throws NullPointerException. Building a second frame repoints
		// every static field to the newest frame's components.
		MAX_DESIRE_AREA = new JTextArea(22, 2);
		MAX_DESIRE_AREA.setEditable(false);
		JScrollPane scrollPane7 = new JScrollPane(MAX_DESIRE_AREA);
		scrollPane7.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane7.setPreferredSize(new Dimension(300, 100));
		thinkViewPanel.add(scrollPane7);
		thinkViewPanel.add(new JLabel(" "));
		thinkViewPanel.add(new JLabel("[ Plan ] <It displays, only when planned.>"));
		VIEW_PLAN_AREA = new JTextArea(22, 28);
		VIEW_PLAN_AREA.setEditable(false);
		JScrollPane scrollPane8 = new JScrollPane(VIEW_PLAN_AREA);
		scrollPane8.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane8.setPreferredSize(new Dimension(300, 620));
		thinkViewPanel.add(scrollPane8);
		// 「Think」タブの作成
		tabbedpane.addTab("Think", thinkViewPanel);
		

		// 「ステータス」ペインの作成
		STATUS_AREA = new JTextArea(22, 22);
		// Unlike the two Think areas, these five areas keep Swing's default editable state. Each
		// sits in a scroll pane whose vertical bar is always shown.
		JScrollPane scrollPane2 = new JScrollPane(STATUS_AREA);
		scrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane2.setPreferredSize(new Dimension(300, 720));
		
		// 「誘惑ゾーン」ペインの作成
		TEMPT_AREA = new JTextArea(22, 22);
		JScrollPane scrollPane3 = new JScrollPane(TEMPT_AREA);
		scrollPane3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane3.setPreferredSize(new Dimension(300, 720));

		// 「関連細胞カウンタ」ペインの作成
		SIGNAL_AREA = new JTextArea(22, 22);
		JScrollPane scrollPane4 = new JScrollPane(SIGNAL_AREA);
		scrollPane4.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane4.setPreferredSize(new Dimension(300, 720));
		
		// 「プラン内容」ペインの作成
		PLAN_AREA = new JTextArea(22, 22);
		JScrollPane scrollPane5 = new JScrollPane(PLAN_AREA);
		scrollPane5.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane5.setPreferredSize(new Dimension(300, 720));

		// 「実行経路」ペインの作成
		RECORD_AREA = new JTextArea(22, 22);
		JScrollPane scrollPane6 = new JScrollPane(RECORD_AREA);
		scrollPane6.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane6.setPreferredSize(new Dimension(300, 720));

		JPanel associationSettingPanel = new JPanel();
		associationSettingPanel.setLayout(new BoxLayout(associationSettingPanel, BoxLayout.Y_AXIS));
		associationSettingPanel.add(new JLabel("[ Nerve view setting ]"));
		JSeparator separator0 = new JSeparator(JSeparator.HORIZONTAL);
		separator0.setMaximumSize(new Dimension(800, 10));
		associationSettingPanel.add(separator0);

		// 神経細胞CheckBox群の作成
		nerveCheck = new JCheckBox("Association Nerve View", false);
		desireCheck = new JCheckBox("Environment Desire Nerve View", true);
		physicalDesireCheck = new JCheckBox("Physical Desire Nerve View", false);
		partsCheck = new JCheckBox("Nerve Parts View", false);

		nerveCheck.setActionCommand("nerveCheck");
		desireCheck.setActionCommand("desireCheck");
		physicalDesireCheck.setActionCommand("physicalDesireCheck");
		partsCheck.setActionCommand("partsCheck");
		
		associationSettingPanel.add(nerveCheck);
		associationSettingPanel.add(desireCheck);
		associationSettingPanel.add(physicalDesireCheck);
		associationSettingPanel.add(partsCheck);
		
		nerveCheck.addActionListener(this);
		desireCheck.addActionListener(this);
		physicalDesireCheck.addActionListener(this);
		partsCheck.addActionListener(this);
		
		// 事象の分割線作成
		JSeparator separator1 = new JSeparator(JSeparator.HORIZONTAL);
		separator1.setMaximumSize(new Dimension(400, 10));
		associationSettingPanel.add(separator1);
		
		walkCheck = new JCheckBox("WALK view", true);
		turnCheck = new JCheckBox("TURN view", true);
		eatCheck = new JCheckBox("EAT view", true);
		pickCheck = new JCheckBox("PICK UP view", true);
		imageCheck = new JCheckBox("IMAGE view", false);
		charInCheck = new JCheckBox("CHAR_IN view", false);
		charOutCheck = new JCheckBox("CHAR_OUT view", true);
		
		walkCheck.setActionCommand("walkCheck");
		turnCheck.setActionCommand("turnCheck");
		eatCheck.setActionCommand("eatCheck");
		pickCheck.setActionCommand("pickCheck");
		imageCheck.setActionCommand("imageCheck");
		charInCheck.setActionCommand("charInCheck");
		charOutCheck.setActionCommand("charOutCheck");
		
		associationSettingPanel.add(walkCheck);
		associationSettingPanel.add(turnCheck);
		associationSettingPanel.add(eatCheck);
		associationSettingPanel.add(pickCheck);
		associationSettingPanel.add(imageCheck);
		associationSettingPanel.add(charInCheck);
		associationSettingPanel.add(charOutCheck);

		walkCheck.addActionListener(this);
		turnCheck.addActionListener(this);
		eatCheck.addActionListener(this);
		pickCheck.addActionListener(this);
		imageCheck.addActionListener(this);
		charInCheck.addActionListener(this);
		charOutCheck.addActionListener(this);
		
		// 事象ＱＯリストの設定。
		DevelopHelper.addDebugOutputID(BodyWalkId.class);
		DevelopHelper.addDebugOutputID(BodyTurnRightId.class);
		DevelopHelper.addDebugOutputID(BodyTurnLeftId.class);
		DevelopHelper.addDebugOutputID(BodyEatId.class);
		DevelopHelper.addDebugOutputID(BodyPickupId.class);
		DevelopHelper.addDebugOutputID(CharacterOutOutputId.class);
		
		JSeparator separator5 = new JSeparator(JSeparator.HORIZONTAL);
		separator5.setMaximumSize(new Dimension(400, 10));
		associationSettingPanel.add(separator5);			
		
		// Starts unselected; each click passes its new state to
		// DevelopHelper.setDebugReverseNerveView.
		JCheckBox reverseCheck = new JCheckBox("connection view");
		reverseCheck.addActionListener(this);
		reverseCheck.setActionCommand("reverseCheck");
		associationSettingPanel.add(reverseCheck);
		
		JSeparator separator2 = new JSeparator(JSeparator.HORIZONTAL);
		separator2.setMaximumSize(new Dimension(400, 10));
		associationSettingPanel.add(separator2);			
		
		JCheckBox temptCheck = new JCheckBox("tempt level view", true);
		temptCheck.addActionListener(this);
		temptCheck.setActionCommand("temptCheck");
		associationSettingPanel.add(temptCheck);
		// Pushes the box's starting selection (true) to DevelopHelper, so the tempt view flag
		// matches the box before the first click.
		DevelopHelper.setDebugTemptView(temptCheck.isSelected());
		
		JSeparator separator3 = new JSeparator(JSeparator.HORIZONTAL);
		separator3.setMaximumSize(new Dimension(400, 20));
		associationSettingPanel.add(separator3);
		
		associationSettingPanel.add(new JLabel("[ Temptation zone / Success plan view setting ]"));
		
		JSeparator separator4 = new JSeparator(JSeparator.HORIZONTAL);
		separator4.setMaximumSize(new Dimension(800, 10));
		associationSettingPanel.add(separator4);
		
		associationSettingPanel.add(new JLabel("The desire specified below is displayed.(Tempt Tab)"));
		associationSettingPanel.add(new JLabel("Experience of the past of the desire specified below is displayed.(Plan Tab)"));
		associationSettingPanel.add(new JLabel("When specified ID is not found, the maximum desire instance is displayed."));

		// The starting text is an instruction, not a number. Until a number is typed,
		// getTemptNerveID returns 0, and both the change and remove actions fall back to the
		// maximum desire nerve.
		TEMPT_NERVE_ID_FIELD = new JTextField("Please set up here ID of the desire nerve displayed on (Tempt/Plan)View.", 5);
		// The 20-pixel maximum height stops BoxLayout from stretching this single-line field
		// vertically; the fields below use the same technique.
		TEMPT_NERVE_ID_FIELD.setMaximumSize(new Dimension(800, 20));
		associationSettingPanel.add(TEMPT_NERVE_ID_FIELD);
		
		associationSettingPanel.add(new JLabel("The Temptation level of ID specified above can be changed into below."));
		TEMPT_LEVEL_CHANGE_FIELD = new JTextField();
		TEMPT_LEVEL_CHANGE_FIELD.setMaximumSize(new Dimension(100, 20));
		associationSettingPanel.add(TEMPT_LEVEL_CHANGE_FIELD);
		temptChangeButton = new JButton("change");
		temptChangeButton.setActionCommand("changeTempt");
		temptChangeButton.setMaximumSize(new Dimension(100, 20));
		temptChangeButton.addActionListener(this);
		associationSettingPanel.add(temptChangeButton);

		associationSettingPanel.add(new JLabel("A part of commonPlan of ID specified above can be deleted (Index is specified)."));
		COMMON_PLAN_REMOVE_FIELD = new JTextField();
		COMMON_PLAN_REMOVE_FIELD.setMaximumSize(new Dimension(100, 20));
		associationSettingPanel.add(COMMON_PLAN_REMOVE_FIELD);
		commonPlanRemoveButton = new JButton("remove");
		commonPlanRemoveButton.setActionCommand("removeCommonPlan");
		commonPlanRemoveButton.setMaximumSize(new Dimension(100, 20));
		commonPlanRemoveButton.addActionListener(this);
		associationSettingPanel.add(commonPlanRemoveButton);
		
		// 表示ペインと設定パネルのタブの作成
		tabbedpane.addTab("Nerve", scrollPane2);
		tabbedpane.addTab("Tempt", scrollPane3);
		tabbedpane.addTab("Signal", scrollPane4);
		tabbedpane.addTab("Plan", scrollPane5);
		tabbedpane.addTab("Record", scrollPane6);
		tabbedpane.addTab("Setting", new JScrollPane(associationSettingPanel));
		
		// プロパティの初期化
		setDefaultCloseOperation(
				JFrame.EXIT_ON_CLOSE);

		// The exit-on-close setting above ends the whole program when this window closes, unlike
		// the warning window built in actionPerformed. setVisible comes last, so the window
		// appears fully built as soon as the constructor runs.
		setTitle("AI Status Watcher");
		setSize(500, 720);
		setVisible(true);
		
	}

	/**
	 * AIステータスウィンドウの最大デザイアテキストをセットします。
	 * @param str テキスト
	 */
	public static void setMaxDesireText(String str) {
		
		// Replaces the whole text of the "Something to do" area rather than appending to it.
		MAX_DESIRE_AREA.setText(str);
		
	}

	/**
	 * AIステータスウィンドウの実行プランテキストをセットします。
	 * @param str テキスト
	 */
	public static void setViewPlanText(String str) {
		
		// Fills the Plan area on the Think tab, replacing whatever it showed before.
		VIEW_PLAN_AREA.setText(str);
		
	}

	
	/**
	 * AIステータスウィンドウのステータステキストをセットします。
	 * 
	 * @param statusStr ステータス
	 */
	public static void setStatusText(String statusStr) {
		
		// STATUS_AREA is the area shown under the "Nerve" tab, so this text appears there.
		STATUS_AREA.setText(statusStr);
	
	}

	/**
	 * AIステータスウィンドウの関連信号ステータステキストをセットします。
	 * 
	 * @param signalStr 関連信号ステータス
	 */
	public static void setSignalText(String signalStr) {
		
		// Fills the "Signal" tab.
		SIGNAL_AREA.setText(signalStr);
	
	}

	/**
	 * AIステータスウィンドウのプランテキストをセットします。
	 * 
	 * @param planStr プラン
	 */
	public static void setPlanText(String planStr) {
		
		// Fills the "Plan" tab, which is separate from the Plan area on the Think tab that
		// setViewPlanText fills.
		PLAN_AREA.setText(planStr);
	
	}

	/**
	 * AIステータスウィンドウの実行経路記録テキストをセットします。
	 * 
	 * @param recordStr 実行経路記録
	 */
	public static void setRecordText(String recordStr) {
		
		// Fills the "Record" tab.
		RECORD_AREA.setText(recordStr);
	
	}

	/**
	 * AIステータスウィンドウの誘惑ゾーンテキストをセットします。
	 * 
	 * @param temptStr 誘惑ゾーン
	 */
	public static void setTemptText(String temptStr) {
		
		// Fills the "Tempt" tab.
		TEMPT_AREA.setText(temptStr);
	
	}

	/**
	 * AIステータスウィンドウのインプットフィールドに入力されたID数値を返します。
	 * 
	 * @return 入力ID
	 */
	public static long getTemptNerveID() {
		
		// Long.parseLong accepts only an optional sign followed by digits. Surrounding spaces or
		// the field's starting instruction text make it throw, so the method returns 0. For
		// example, "42" returns 42 but " 42" returns 0.
		String s = TEMPT_NERVE_ID_FIELD.getText();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			// 0 signals that no usable ID was typed, and callers cannot tell it apart from a typed
			// 0.
			return 0;
		}
		
	}
	
	
	
	
	/**
	 * AI関連カウンタ値を表示します。値は現在値とその時点での最大値をセットする必要があります。
	 * @param value
	 * @param max
	 */
	public static void setAssociationStatusCount(int value, int max) {
		
		// The current value and the maximum arrive together, for example 30 of 120. repaint then
		// requests a redraw so the meter shows the new figures.
		SIGNAL_METER.setValue(value, max);
		SIGNAL_METER.repaint();
		
	}
	
	/**
	 * 蓄積エネルギー値を表示します。値は現在値とその時点での最大値をセットする必要があります。
	 * @param value
	 * @param max
	 */
	public static void setEnergyMeter(int value, int max) {
		
		// Follows the same steps as the signal meter, for example 50 of 200. Passing the maximum
		// with each call lets the scale follow the current maximum.
		ENERGY_METER.setValue(value, max);
		ENERGY_METER.repaint();
		
	}
	
	// イベント制御用の抽象メソッド
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Every control in the frame shares this listener, so the branch is chosen only by the
		// action command string. Every checkbox and button sets its command explicitly, except the
		// five command buttons, whose command is their label.
		String command = e.getActionCommand();
		
		// 神経接続表示チェックボタン
		if ("nerveCheck".equals(command)) {

			// The cast holds because only a checkbox carries this command. Swing has already
			// toggled the box before firing the event, so isSelected gives the new state.
			JCheckBox box = (JCheckBox)e.getSource();
			DevelopHelper.setDebugViewvNerve(box.isSelected());
			
		} else if ("desireCheck".equals(command)) {

			JCheckBox box = (JCheckBox)e.getSource();
			DevelopHelper.setDebugViewvDesireNerve(box.isSelected());
			
		} else if ("physicalDesireCheck".equals(command)) {

			JCheckBox box = (JCheckBox)e.getSource();
			DevelopHelper.setDebugViewvPhysicalNerve(box.isSelected());
			
		} else if ("partsCheck".equals(command)) {

			JCheckBox box = (JCheckBox)e.getSource();
			DevelopHelper.setDebugViewvPartsNerve(box.isSelected());
			
		} else if ("reverseCheck".equals(command)) {
			
			JCheckBox checkBox = (JCheckBox) e.getSource();
			DevelopHelper.setDebugReverseNerveView(checkBox.isSelected());
			
		} else if ("temptCheck".equals(command)) {

			JCheckBox checkBox = (JCheckBox) e.getSource();
			DevelopHelper.setDebugTemptView(checkBox.isSelected());
			
		} else if ("educationCheck".equals(command)) {
			
			JCheckBox checkBox = (JCheckBox) e.getSource();
			// setEducationMode runs first. If it throws, the button updates below are skipped, so
			// the buttons keep the state that matches the mode still in force.
			try {
				DesireEmbeder.setEducationMode(checkBox.isSelected());
				
				// With the box selected all five command buttons are enabled; with it cleared all
				// five are disabled.
				walkButton.setEnabled(checkBox.isSelected());
				
				turnRightButton.setEnabled(checkBox.isSelected());
				
				turnLeftButton.setEnabled(checkBox.isSelected());
				
				eatButton.setEnabled(checkBox.isSelected());
				
				pickButton.setEnabled(checkBox.isSelected());
				
				
			} catch (RunningEducationModeException reme) {
				
				// Swing flipped the box before this event was fired, so flipping it back makes the
				// box show the mode that is actually still in effect.
				checkBox.setSelected(!checkBox.isSelected());
				// The message dialog gets a new 300 by 200 frame as its parent instead of this
				// one. The dialog blocks until dismissed, while that extra frame stays open until
				// the user closes it.
				JFrame frame = new JFrame("Warning");
				
				// Closing this warning window disposes only the warning, not the whole program.
				frame.addWindowListener(new WindowAdapter() {
					
				    @Override
				    public void windowClosing(WindowEvent e) {
				        // 終了処理
				        e.getWindow().dispose();
				    }
				});
				
				frame.setSize(new Dimension(300, 200));
				frame.setVisible(true);
				JOptionPane.showMessageDialog(frame, "教育動作中の為、教育モードを変更できません。少し時間が経ってから再実行してください。");
				
			}
			
		} else if ("preinstallCheck".equals(command)) {
			
			JCheckBox checkBox = (JCheckBox) e.getSource();
			// Pre-installation mode is switched on its own; no other control changes with it.
			PhysicalDesirePreInstaller.setPreInstallationMode(checkBox.isSelected());

			
		} else if ("Walk".equals(command)) {
			
			// Each command button adds one desire constant to DesireEmbeder; TurnL maps to
			// TURN_LEFT_DESIRE and TurnR to TURN_RIGHT_DESIRE.
			DesireEmbeder.add(PhysicalDesireConst.WALK_DESIRE);
			
		} else if ("TurnL".equals(command)) {
			
			DesireEmbeder.add(PhysicalDesireConst.TURN_LEFT_DESIRE);
			
		} else if ("TurnR".equals(command)) {
			
			DesireEmbeder.add(PhysicalDesireConst.TURN_RIGHT_DESIRE);
			
		} else if ("Eat".equals(command)) {
			
			DesireEmbeder.add(PhysicalDesireConst.EAT_DESIRE);
			
		} else if ("Pick".equals(command)) {
			
			DesireEmbeder.add(PhysicalDesireConst.PICKUP_DESIRE);
			
		} else if ("walkCheck".equals(command)) {
			
			JCheckBox box = (JCheckBox)e.getSource();
			// Adding the class on select and removing it on clear keeps DevelopHelper's list in
			// step with the box. The same pattern repeats for each output ID box below.
			if (box.isSelected())
				DevelopHelper.addDebugOutputID(BodyWalkId.class);
			else
				DevelopHelper.removeDebugOutputID(BodyWalkId.class);
			
		} else if ("turnCheck".equals(command)) {
			
			JCheckBox box = (JCheckBox)e.getSource();
			if (box.isSelected()) {
				// One TURN box covers both turn ID classes, so right and left are added or removed
				// together.
				DevelopHelper.addDebugOutputID(BodyTurnRightId.class);
				DevelopHelper.addDebugOutputID(BodyTurnLeftId.class);
			} else {
				DevelopHelper.removeDebugOutputID(BodyTurnRightId.class);
				DevelopHelper.removeDebugOutputID(BodyTurnLeftId.class);
			}
			
		} else if ("eatCheck".equals(command)) {
			
			JCheckBox box = (JCheckBox)e.getSource();
			if (box.isSelected())
				DevelopHelper.addDebugOutputID(BodyEatId.class);
			else
				DevelopHelper.removeDebugOutputID(BodyEatId.class);
			
		} else if ("pickCheck".equals(command)) {

			JCheckBox box = (JCheckBox)e.getSource();
			if (box.isSelected())
				DevelopHelper.addDebugOutputID(BodyPickupId.class);
			else
				DevelopHelper.removeDebugOutputID(BodyPickupId.class);
			
		} else if ("imageCheck".equals(command)) {
			
			JCheckBox box = (JCheckBox)e.getSource();
			if (box.isSelected())
				DevelopHelper.addDebugOutputID(ImageOutputId.class);
			else
				DevelopHelper.removeDebugOutputID(ImageOutputId.class);
			
		} else if ("charInCheck".equals(command)) {

			JCheckBox box = (JCheckBox)e.getSource();
			if (box.isSelected())
				DevelopHelper.addDebugOutputID(CharacterInOutputId.class);
			else
				DevelopHelper.removeDebugOutputID(CharacterInOutputId.class);
			
		} else if ("charOutCheck".equals(command)) {

			JCheckBox box = (JCheckBox)e.getSource();
			if (box.isSelected())
				DevelopHelper.addDebugOutputID(CharacterOutOutputId.class);
			else
				DevelopHelper.removeDebugOutputID(CharacterOutOutputId.class);
			
		} else if ("changeTempt".equals(command)) {

			// The target is the nerve with the typed ID, if that ID parses and names a
			// DesireNerveIF. Otherwise it is the maximum desire nerve from DesireInstanceManager.
			// A non-numeric ID makes Long.valueOf throw and ends up in the same fallback.
			String id = TEMPT_NERVE_ID_FIELD.getText();
			NerveIF nerve = null;
			
			try {
				long key = Long.valueOf(id);
				nerve = DevelopHelper.searchNerve(key); 
				if (nerve == null || !(nerve instanceof DesireNerveIF)) {
					nerve = (NerveIF) DesireInstanceManager.getMaxDesireNerve();
				}
			} catch (Exception ex) {
				nerve = (NerveIF) DesireInstanceManager.getMaxDesireNerve();
			}

			// If the ID finds nothing and there is no maximum desire nerve either, there is
			// nothing to change, and the level field is left untouched.
			if (nerve == null) {
				return;
			}
			
			int iLevel = 0;
			try {
				// A non-numeric level writes a prompt into the level field and changes nothing.
				// The prompt itself fails to parse on the next click until it is replaced with a
				// number.
				iLevel = Integer.valueOf(TEMPT_LEVEL_CHANGE_FIELD.getText());
			} catch (Exception ex) {
				TEMPT_LEVEL_CHANGE_FIELD.setText("set up a numerical value.");
				return;
			}
			DesireNerveIF desireNerve = (DesireNerveIF) nerve;
			// Both the maximum and the current potential receive the same level, so typing 80
			// leaves the nerve at 80 out of 80.
			desireNerve.setDesireMaxElectricPotential(iLevel);
			desireNerve.setDesireElectricPotential(iLevel);
			
			
		} else if ("removeCommonPlan".equals(command)) {
			
			// The target nerve is chosen by the same rules as in changeTempt: the typed ID if it
			// names a desire nerve, otherwise the maximum desire nerve.
			String id = TEMPT_NERVE_ID_FIELD.getText();
			NerveIF nerve = null;
			
			try {
				long key = Long.valueOf(id);
				nerve = DevelopHelper.searchNerve(key); 
				if (nerve == null || !(nerve instanceof DesireNerveIF)) {
					nerve = (NerveIF) DesireInstanceManager.getMaxDesireNerve();
				}
			} catch (Exception ex) {
				nerve = (NerveIF) DesireInstanceManager.getMaxDesireNerve();
			}

			if (nerve == null) {
				return;
			}
			
			int iIndex = 0;
			try {
				// A non-numeric index writes a prompt into the index field and returns before any
				// list is touched.
				iIndex = Integer.valueOf(COMMON_PLAN_REMOVE_FIELD.getText());
			} catch (Exception ex) {
				COMMON_PLAN_REMOVE_FIELD.setText("set up a numerical value.");
				return;
			}
			DesireNerveIF desireNerve = (DesireNerveIF) nerve;
			List<List<DesireNerveIF>> targetDesireNerve = desireNerve.getSuccessCommonDesireList();
			// The index must lie between 0 and size minus 1. With three stored entries, 0, 1 and 2
			// are accepted, while 3 or -1 only write the prompt. A null list is rejected the same
			// way.
			if (targetDesireNerve == null || iIndex < 0 || iIndex >= targetDesireNerve.size()) {
				COMMON_PLAN_REMOVE_FIELD.setText("set up a valid index.");
				return;
			}
			// iIndex is an int, so this call binds to List.remove(int) and removes the entry at
			// that position. Removing index 1 of three drops the second entry, and later entries
			// shift down by one.
			targetDesireNerve.remove(iIndex);

			
		} else if ("savememory".equals(command)) {
			
			// Only OK_OPTION continues; No, Cancel or closing the dialog leave memory untouched.
			// The call runs on the thread that delivers the event, so the window does not respond
			// until outputMemory returns.
			int option = JOptionPane.showConfirmDialog(
					this, 
					"Memory is saved. Is it all right? \n(It takes about 5 seconds.)");
			if (option == JOptionPane.OK_OPTION) {
				
				if (MemoryControler.outputMemory()) {
					JOptionPane.showMessageDialog(this, "It succeeded in preservation of memory.");
				} else {
					JOptionPane.showMessageDialog(this, "It failed in preservation of memory.");
				}
				
			}

		} else if ("loadmemory".equals(command)) {

			// Uses the same confirm-then-report steps as save; inputMemory's boolean result picks
			// the success or failure message.
			int option = JOptionPane.showConfirmDialog(
					this, 
					"Memory is restored. Is it all right? \n(It takes about 5 seconds.)");
			if (option == JOptionPane.OK_OPTION) {
				
				if (MemoryControler.inputMemory()) {
					JOptionPane.showMessageDialog(this, "It succeeded in restoration of memory.");
				} else {
					JOptionPane.showMessageDialog(this, "It failed in restoration of memory.");
				}
				
			}

		} else if ("recodesignal".equals(command)) {

			// Uses the same confirm-then-report steps; startEducationOutput's boolean result picks
			// the message.
			int option = JOptionPane.showConfirmDialog(
					this, 
					"Record of signal data is started for high-speed education.\nIs it all right?");
			if (option == JOptionPane.OK_OPTION) {
				
				if (MemoryControler.startEducationOutput()) {
					JOptionPane.showMessageDialog(this, "Record was started.");
				} else {
					JOptionPane.showMessageDialog(this, "Record was not started.");
				}
				
			}
			
		} else if ("stoprecode".equals(command)) {

			// Uses the same confirm-then-report steps; stopEducationOutput's boolean result picks
			// the message.
			int option = JOptionPane.showConfirmDialog(
					this, 
					"Record of signal data is stoped for high-speed education.\nIs it all right?");
			if (option == JOptionPane.OK_OPTION) {
				
				if (MemoryControler.stopEducationOutput()) {
					JOptionPane.showMessageDialog(this, "Record was stoped.");
				} else {
					JOptionPane.showMessageDialog(this, "Record was not stoped.");
				}
				
			}
			
		} else if ("starteducation".equals(command)) {

			// The estimate multiplies the signal count by 1000 and divides by 1000, which gives
			// back the count, so 120 recorded signals show "about 120 seconds". getSignalDataCount
			// is read when the message is built, before the user confirms.
			int option = JOptionPane.showConfirmDialog(
					this, 
					"Education is started based on the recorded data. Is it all right?\n(It takes about " + (MemoryControler.getSignalDataCount() * 1000 / 1000) + " seconds.)");
			if (option == JOptionPane.OK_OPTION) {
				
				// inputEducation runs only after confirmation, and its boolean result decides
				// whether completion or failure is reported.
				if (MemoryControler.inputEducation()) {
					JOptionPane.showMessageDialog(this, "High-speed education was completed.");
				} else {
					JOptionPane.showMessageDialog(this, "High-speed education was failed.");
				}
				
			}

		}
		
	}
	
}
