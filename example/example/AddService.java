package example;

/**
 * Example POJO service, bound in bindprop.xml as add(I;I).
 */
public class AddService {

	public Integer add(Integer a, Integer b) {
		// Unboxes both arguments, so a null input throws NullPointerException, and int overflow
		// wraps.
		return a + b;
	}
}
