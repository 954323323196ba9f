/*
 * Single shared image substance. Light rule data arrives through inputLight, and inputFromRule
 * turns it via ImageDataConverter into a cooperation signal stored on the Signals holder.
 * inputFromAI stores an AI-built signal there directly. process then reads that signal's
 * ImageSignalData, pushes its colour and polygon to the front retina and asks the retina to
 * repaint.
 */
package jp.co.elneren.ai.interfaces.image;

import jp.co.elneren.ai.interfaces.AbstractSubstance;
import jp.co.elneren.ai.interfaces.input.DefaultDataCooperationSignal;
import jp.co.elneren.ai.interfaces.status.JFrontRetina;
import jp.co.elneren.ai.interfaces.status.JRetina;
import jp.co.elneren.external.rule.RuleDataIF;
import jp.co.elneren.external.rule.light.LightRuleAccessorIF;
import jp.co.elneren.external.rule.light.LightRuleData;

/**
 * <P>Title: 画像に関する処理を行うクラス</P>
 * <P>Description: 画像に関するインターフェイス、シグナルのルール、実素子の制御
 * などを行う実体クラス。</P>
 * 
 */
public class ImageSubstance extends AbstractSubstance implements LightRuleAccessorIF {

    /** INSTANCEオブジェクト */
    private static ImageSubstance subInstance = new ImageSubstance();

    /** コンストラクタ */
    private ImageSubstance() { }

    /**
     * ImageSubstanceオブジェクト返す。
     * @return ImageSubstance ImageSubstanceオブジェクト
     */
    public static ImageSubstance getInstance() {
        // The instance is created when the class loads, so every caller shares this one object.
        return subInstance;
    }

    /*
     * (非 Javadoc)
     * @see jp.co.elneren.external.rule.light.LightRuleAccessorIF
     *                  #inputLight(jp.co.elneren.external.rule.light.LightRuleData)
     */
    public void inputLight(LightRuleData ruleData) {
        // Hands the data to the inherited inputDataFromRule instead of converting it here.
        inputDataFromRule(ruleData);
    }

    /*
     * (非 Javadoc)
     * @see jp.co.elneren.ai.interfaces.AbstractSubstance
     *          #inputFromRule(jp.co.elneren.external.rule.RuleDataIF,
     *                                            jp.co.elneren.ai.interfaces.AbstractSubstance.Signals)
     */
    @Override
    public void inputFromRule(RuleDataIF ruleData, Signals signals) {
        // Only LightRuleData is accepted; any other RuleDataIF fails the cast with
        // ClassCastException.
        LightRuleData imageRuleData = (LightRuleData)ruleData;
        DefaultDataCooperationSignal dcSignal = ImageDataConverter.change(imageRuleData);
        signals.setDataCooperationSignal(dcSignal);
    }

    /*
     * (非 Javadoc)
     * @see jp.co.elneren.ai.interfaces.AbstractSubstance
     *      #inputFromAI(java.lang.Object,
     *                   jp.co.elneren.ai.interfaces.AbstractSubstance.Signals)
     */
    @Override
    public void inputFromAI(Object aiData, Signals signals) {
        // The AI side must pass a DefaultDataCooperationSignal, as ImageOutputTrigger does; any
        // other type fails the cast.
        signals.setDataCooperationSignal((DefaultDataCooperationSignal)aiData);
    }

    /*
     * (非 Javadoc)
     * @see jp.co.elneren.ai.interfaces.AbstractSubstance#process
     *              (jp.co.elneren.ai.interfaces.AbstractSubstance.Signals)
     */
    @Override
    public void process(Signals signals) {
        JRetina retina = JFrontRetina.getInstance();
        // The cast needs the stored signal to carry ImageSignalData, which
        // ImageDataConverter.change always builds; an AI signal carrying other data fails here.
        ImageSignalData signalData =
            (ImageSignalData)signals.getDataCooperationSignal().getSignalData();
        retina.setColor(signalData.getColor());
        retina.setPolygon(signalData.getPolygon());
        // This only requests a repaint; the retina draws the new colour and polygon when its paint
        // runs.
        retina.repaint();
    }

    /*
     * (非 Javadoc)
     * @see jp.co.elneren.ai.interfaces.AbstractSubstance#outputToRule
     *      (jp.co.elneren.ai.interfaces.AbstractSubstance.Signals)
     */
    @Override
    public void outputToRule(Signals signals) {

    }

}
