/*
 * Builds a green, button-shaped avatar of type 2 that removes itself and starts a TimerSoundPlayer
 * when it receives any impact. The constructor and addImpact both look up the avatar linked to the
 * EnergyOrangeObj singleton: its type is set to 1 when the button is created and to 2 after the
 * button is pressed, and nothing changes if no avatar is linked.
 */
package jp.co.elneren.external.object.avatar;

import java.awt.Color;
import java.awt.Point;

import jp.co.elneren.external.object.EnergyOrangeObj;
import jp.co.elneren.external.object.ObjectLinkManager;
import jp.co.elneren.external.object.TimerSoundPlayer;

/**
 * 音が出るまたは、音楽が流れるボタン.
 */
public class SoundButton extends AbstractAvatar {

	/**
	 * コンストラクタ
	 * @param location 位置座標
	 */
	public SoundButton(Point location){
		super(new Object());
		setLocation(location);
		Color color = new Color(0,255,0){
			@Override
			public String toString() {
				return "SOUNDBUTTON ";
			}
		};
		setColor(color);

		int[] xpoints = {19,25,25,2,2,8,8,19};
		int[] ypoints = {14,14,25,25,14,14,4,4};
		ButtonPolygon polygon = new ButtonPolygon(xpoints, ypoints, xpoints.length, "BUTTON");
		setPolygon(polygon);

		setType(2);

		AvatarIF avatar = ObjectLinkManager.getAvatar(EnergyOrangeObj.getInstance());
		if(avatar!=null){
			avatar.setType(1);
		}
	}


	/**
	 * 衝撃を受けると消えて演奏を開始する.
	 */
	@Override
	public void addImpact(int impact) {
		// The impact value is not read, so any call triggers playback.
		remove();
		// 音鳴らす。
		System.out.println("演奏開始");
		TimerSoundPlayer timer = new TimerSoundPlayer();
		timer.start();
		AvatarIF avatar = ObjectLinkManager.getAvatar(EnergyOrangeObj.getInstance());
		if(avatar!=null){
			avatar.setType(2);
		}

	}


}
