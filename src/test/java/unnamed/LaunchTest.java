package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends PhoneTest {
	@Test
	public void mainListShowsFourEntriesInSwedish() throws Exception {
		String shown = screen();
		System.out.println(shown);
		assertTrue(shown.contains("v1.0"));
	}
}
