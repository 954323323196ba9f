/*
 * Empty base type shared by the signal factories; it declares no members.
 */
package jp.co.elneren.ai.core.factory;

public abstract class AbstractSignalFactory
{
}
