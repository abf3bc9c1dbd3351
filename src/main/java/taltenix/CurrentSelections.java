/*
 * Holds one product mix; the constructor leaves it null.
 */
package taltenix;

public class CurrentSelections {
	
	public ProductMix productMix;
	
	public CurrentSelections() {
		
	}

}
