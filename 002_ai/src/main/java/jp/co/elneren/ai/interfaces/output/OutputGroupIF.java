/*
 * Lets an output id report a group class; AbstractOutputId sets its grouping flag from this
 * interface.
 */
package jp.co.elneren.ai.interfaces.output;

/**
 * グループ化を許可するインタフェース
 */
public interface OutputGroupIF {
  public Class<?> getGroupClass();
}
