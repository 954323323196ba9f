/*
 * A variant of PhysicalDesireNerveImpl that reports itself as not an environment desire and as
 * sourced from the AI. Its equals also requires the other object to be a
 * LogicalThinkDesireNerveImpl, and toString prefixes L to the parent's text.
 */
package jp.co.elneren.ai.core.nerve;

public class LogicalThinkDesireNerveImpl extends PhysicalDesireNerveImpl {


	private static final long serialVersionUID = 1L;
	
	
	
	@Override
	public boolean isEnvironmentDesire()
	{
		return false;
	}
	
	@Override
	public boolean isSourceAI() {
		return true;	// ここが既存のDesireとの違いだな。
	}
	
	
	
	@Override
	public boolean equals( Object pObj ) {
		
		boolean ret = (super.equals(pObj));
		
		if ( !ret ) return ret;
		
		if ( pObj instanceof LogicalThinkDesireNerveImpl ) ;
		else return false;
		
		return true;
	}
	
	
	@Override
	public String toString()
	{
		return "L" + super.toString();
	}

	
	@Override
	public String getSupposingItSaysInMansWords()
	{
		return "Brain's Physiological drives (Brain's Physical desire)";
	}
	
}
