package tools;

public class Tools {

	/**
	 * enleve la ponctuation ASCII (_ et & compris) et Unicode (« » ’ ...) du mot
	 */
	public static String enleverPonctuation(String mot){
		// Example: "«l’âne»," gives "lâne".
		return mot.replaceAll("[\\p{Punct}\\p{IsPunctuation}]", "");
	}

	public static double log2(double x){
		// Example: log2(8) = 3.
		return Math.log(x) / Math.log(2);
	}
}
