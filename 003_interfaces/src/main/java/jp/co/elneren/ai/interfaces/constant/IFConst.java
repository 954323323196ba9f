package jp.co.elneren.ai.interfaces.constant;

/**
 * <P>Title: インターフェイス共通定数インターフェイス</P>
 * <P>Description: </P>
 */
public interface IFConst {

    /** AIのキャラクタータイプ定数(200) */
    public static final int AI_CHAR_TYPE = 200;

}
