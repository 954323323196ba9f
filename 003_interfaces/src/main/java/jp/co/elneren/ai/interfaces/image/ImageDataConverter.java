package jp.co.elneren.ai.interfaces.image;

import java.awt.Color;

import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.external.object.avatar.FloorColor;
import jp.co.elneren.external.rule.light.LightRuleData;

/**
 * <P>Title: 画像データを変換するクラス</P>
 * <P>Description: 画像のルールデータをAIデータへ。</P>
 */
public class ImageDataConverter {

    /**
     * <P>形式不一致・変換</P>
     * 受信したルールデータをAIのデータ形式に変換して返す
     * @param ruleData ルールデータ
     * @return jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal AIが取り込むデータ
     */
    public static DefaultDataCooperationSignal change(LightRuleData ruleData) {
        // Colour for the AI side, built from the rule's RGB values plus its colour name. A floor
        // keeps its FloorColor, whose map point ImageSignalData.isChain reads.
        Color color = ruleData.getColor() instanceof FloorColor ? ruleData.getColor() : new ImageColor(ruleData.getColor().getRed(),
                                          ruleData.getColor().getGreen(),
                                          ruleData.getColor().getBlue(),
                                          ruleData.getColorName());
        // The point count is the x array's length, so the y array must be at least as long, or
        // Polygon's constructor throws IndexOutOfBoundsException.
        ImagePolygon polygon = new ImagePolygon(ruleData.getXpoints(),
                                                ruleData.getYpoints(),
                                                ruleData.getXpoints().length,
                                                ruleData.getAddX(),
                                                ruleData.getAddY(),
                                                ruleData.getPolygonString());
        ImageSignalData isData = new ImageSignalData(color, polygon);
        DefaultDataCooperationSignal signal = new DefaultDataCooperationSignal();
        // The rule's potential becomes the signal's electric potential, and the image data travels
        // as its payload.
        signal.setElectricPotential(ruleData.getPotential());
        signal.setSignalData(isData);
        return signal;
    }

}
