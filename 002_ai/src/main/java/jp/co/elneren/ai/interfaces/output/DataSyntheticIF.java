package jp.co.elneren.ai.interfaces.output;

/**
 * OutputIdのデータ合成を許可するマーカー
 */
public interface DataSyntheticIF {

}
