/*
 * A desire nerve sharing DesireNerveImpl's potential handling, temptation spreading and plan
 * tracking, but reporting itself as sourced from the AI while still counting as an environment
 * desire. Its equals also requires the other object to be an EducationDesireNerveImpl, and
 * toString prefixes E to the parent's text.
 */
package jp.co.elneren.ai.core.nerve;

import jp.co.elneren.ai.core.signal.DesireSignalData;

public class EducationDesireNerveImpl extends DesireNerveImpl {

private static final long serialVersionUID = 1L;


	public EducationDesireNerveImpl(DesireSignalData signalData, long desirePotential )
	{
		super(signalData, desirePotential);
	}


	@Override
	public boolean isEnvironmentDesire()
	{
		return true;
	}
	
		
	@Override
	public boolean isSourceAI() {
		return true;	// ここが既存のDesireとの違いだな。
	}
	
	
	
	
	@Override
	public boolean equals( Object pObj ) {
		
		boolean ret = (super.equals(pObj));
		
		if ( !ret ) return ret;
		
		if ( pObj instanceof EducationDesireNerveImpl ) ;
		else return false;

		return true;
	}


	@Override
	public String toString()
	{
		return "E" + super.toString();
	}

	
	
	@Override
	public String getSupposingItSaysInMansWords()
	{
		return "Education desire";
	}
	
	
}
