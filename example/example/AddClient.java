package example;

import com.tcs.mastercraft.webarch.communication.RequestFactory;
import com.tcs.mastercraft.webarch.communication.WebArchRequest;
import com.tcs.mastercraft.webarch.util.WebArchUtil;

import java.net.URL;
import java.util.Vector;

/**
 * Example client: sends add(a, b) to the router servlet at the given URL and
 * prints the returned Vector.
 * Usage: AddClient http://localhost:8080/war_Servlet 2 3
 */
public class AddClient {

	public static void main(String[] args) throws Exception {
		WebArchRequest req = RequestFactory.createRequest("ServiceCall", "add");
		Vector<Integer> input = new Vector<Integer>();
		// Both operands must parse as int, or NumberFormatException is thrown before anything is
		// sent; fewer than three arguments throws ArrayIndexOutOfBoundsException.
		input.add(Integer.valueOf(args[1]));
		input.add(Integer.valueOf(args[2]));
		req.setInObjs(input);
		System.out.println(WebArchUtil.sendRequestToURL(new URL(args[0]), req, false).handle());
	}
}
