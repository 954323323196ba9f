/*
 * Builds the virtual world and joins it to the body, image and character-input singletons. It
 * first connects the loudspeaker to the rule frame's area. It then enters those singletons and the
 * frame into the sound, light and dynamic rules fetched from RuleManager. After that it places
 * John, his eye, an energy source, a sound button, a stone and walls at grid Points. Only then
 * does it repaint the frame and start the loudspeaker and light generator. Each call constructs a
 * fresh set of these objects.
 */
package jp.co.elneren.ai.main;

import java.awt.Point;

import jp.co.elneren.ai.interfaces.body.BodySubstance;
import jp.co.elneren.ai.interfaces.characterin.CharacterInSubstance;
import jp.co.elneren.ai.interfaces.image.ImageSubstance;
import jp.co.elneren.external.object.LightGenerator;
import jp.co.elneren.external.object.Loudspeaker;
import jp.co.elneren.external.object.avatar.EnergyYellow;
import jp.co.elneren.external.object.avatar.John;
import jp.co.elneren.external.object.avatar.JohnsEye;
import jp.co.elneren.external.object.avatar.SoundButton;
import jp.co.elneren.external.object.avatar.Stone;
import jp.co.elneren.external.object.avatar.Wall;
import jp.co.elneren.external.rule.RuleIF;
import jp.co.elneren.external.rule.RuleManager;
import jp.co.elneren.external.rule.dinamic.DynamicRule;
import jp.co.elneren.external.rule.light.LightRule;
import jp.co.elneren.external.rule.sound.SoundRule;
import jp.co.elneren.external.virtual.JRuleFrame;

/**
 * 仮想世界構築部分
 */
public class SmallWorldBuilder {
	
	/**
	 * 仮想世界を構築する
	 */
	public static void buildWorld() {
		JRuleFrame ruleFrame = JRuleFrame.getInstance();

		//出力パーツ接続：スピーカ
		Loudspeaker ls = Loudspeaker.getInstance();
		ls.setMonitor(ruleFrame.getLoudspeakerArea());
		
		//入力パーツ接続：光源
		LightGenerator lgw = new LightGenerator();
		
		//キャラクタ入力ルール接続
		RuleIF characterRule = RuleManager.getInstance().getRule(SoundRule.SOUND_RULE);
		// The sound rule gets two entries, the character-input singleton and the rule frame
		// itself.
		characterRule.entry(CharacterInSubstance.getInstance() );
		characterRule.entry(ruleFrame);

		//入力パーツ接続：カメラ
		RuleIF imageRule = RuleManager.getInstance().getRule(LightRule.LIGHT_RULE);
		imageRule.entry(ImageSubstance.getInstance() );

		//動的ルール接続
		RuleIF dynamicRule = RuleManager.getInstance().getRule(DynamicRule.DYNAMIC_RULE);
		// This is the same body singleton that John is constructed with below.
		dynamicRule.entry(BodySubstance.getInstance());
		
		//主体・補助の構築
		
		John john = new John(BodySubstance.getInstance() , new Point(5,7));  //主人公・ジョンを生成する
		// The eye takes the image singleton entered into the light rule and the John just created,
		// so it has to come after John.
		new JohnsEye(ImageSubstance.getInstance(), john);   //ジョンの目を生成する

		new EnergyYellow( new Point(1,2)) ;  //環境内にエネルギ源を設定する
		new SoundButton( new Point(2,5));
		new Stone(new Point(5,5));

		//周囲の壁の生成
		new Wall(new Point(0,1));new Wall(new Point(1,1));new Wall(new Point(2,1));new Wall(new Point(3,1));new Wall(new Point(4,1));new Wall(new Point(5,1));new Wall(new Point(6,1));
		// Together with the line above, these walls fill rows y=1 and y=8 from x=0 to 6; the next
		// two lines fill columns x=0 and x=6 from y=2 to 7. That leaves a free interior of x 1–5
		// and y 2–7, holding John at (5,7), the energy source at (1,2) and the stone at (5,5).
		new Wall(new Point(0,8));new Wall(new Point(1,8));new Wall(new Point(2,8));new Wall(new Point(3,8));new Wall(new Point(4,8));new Wall(new Point(5,8));new Wall(new Point(6,8));
		new Wall(new Point(0,2));new Wall(new Point(0,3));new Wall(new Point(0,4));new Wall(new Point(0,5));new Wall(new Point(0,6));new Wall(new Point(0,7));
		new Wall(new Point(6,2));new Wall(new Point(6,3));new Wall(new Point(6,4));new Wall(new Point(6,5));new Wall(new Point(6,6));new Wall(new Point(6,7));
		//中央の壁の生成
		new Wall(new Point(2,3)); new Wall(new Point(2,4)); new Wall(new Point(2,6));
		// With the x=2 walls this forms an inner block over x 2–3, y 3–6. Cell (2,5) stays open,
		// and the sound button placed above sits there.
		new Wall(new Point(3,3)); new Wall(new Point(3,4)); new Wall(new Point(3,5));new Wall(new Point(3,6));
		
		// Repaint is called once, after every object above has been constructed.
		ruleFrame.repaint();   //画面を更新する
		// The loudspeaker and light generator are started last, after all rule entries and world
		// objects exist.
		ls.start();     //スピーカを開始する
		lgw.start();   //光源を開始する
	
	}
	
}
