/*
 * Issues an eight-digit numeric token that stays valid for thirty minutes after construction.
 */
package unnamed;

import java.security.SecureRandom;

public class OtpSession {
	public String token;
	private long expiryTime;

	public OtpSession() {
		long currentTime = System.currentTimeMillis();
		if (token == null) {
			expiryTime = currentTime;
		}
		long tokenDurationMillis = 30 * 60 * 1000L;
		// A new instance has a null token, so expiry starts at now and this check passes: expiry
		// becomes now plus 1,800,000 ms.
		if (expiryTime + tokenDurationMillis > currentTime) {
			expiryTime = currentTime + tokenDurationMillis;
			SecureRandom rand = new SecureRandom();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 8; i++) sb.append((char) ('0' + rand.nextInt(10)));
			token = sb.toString();
		}
	}

	public boolean isValid() {
		return (expiryTime > System.currentTimeMillis());
	}
}
