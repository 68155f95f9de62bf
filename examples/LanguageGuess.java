/*
 * Trains one profile per text file named after K and DIR, writes it into DIR, then reloads it from
 * that written file as a measurer. Each standard-input line is then scored against every measurer
 * and printed with each language's score to two decimals and the lowest-scoring language, tab
 * separated.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import profileGenerator.PPMProfileDistanceMeasurer;
import profileGenerator.PPMProfileGenerator;
import reader_writer.Reader;

// apprend un profil PPM par texte, puis donne pour chaque mot lu sur l'entree standard la langue la plus proche
// usage : java -cp target/classes examples/LanguageGuess.java K DIR TEXT...
public class LanguageGuess {

	public static void main(String[] args) throws Exception {
		int k = Integer.parseInt(args[0]);
		String dir = args[1];
		List<String> langues = new ArrayList<String>();
		List<PPMProfileDistanceMeasurer> measurers = new ArrayList<PPMProfileDistanceMeasurer>();

		for(int i = 2; i < args.length; i++){
			// The language is the file name minus its last extension, so "textes/fr.txt" gives
			// "fr".
			String langue = new File(args[i]).getName().replaceFirst("\\.[^.]*$", "");
			PPMProfileGenerator generator = new PPMProfileGenerator(dir, langue, k);
			Reader reader = new Reader(args[i], true);
			reader.open();
			for(String line = reader.read(); line != null; line = reader.read())
				generator.generateProfile(line);
			reader.close();
			generator.cleanTree();
			generator.writeProfile();
			langues.add(langue);
			// DIR is joined without a separator, so it must end with one to match the file
			// writeProfile wrote.
			measurers.add(new PPMProfileDistanceMeasurer(dir+langue+"_PPM.txt"));
		}

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for(String word = in.readLine(); word != null; word = in.readLine()){
			String line = word;
			String best = null;
			double min = Double.MAX_VALUE;
			for(int i = 0; i < measurers.size(); i++){
				double bits = measurers.get(i).calculCompressionRatio(word, true);
				line += "\t"+langues.get(i)+"="+String.format("%.2f", bits);
				// Strict < keeps the earlier language on ties; with no text files, best stays null
				// and "null" is printed.
				if(bits < min){
					min = bits;
					best = langues.get(i);
				}
			}
			System.out.println(line+"\t"+best);
		}
	}
}
