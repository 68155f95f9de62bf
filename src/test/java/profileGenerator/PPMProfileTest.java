/*
 * JUnit 4 tests that train PPM profiles on two short French and English texts. They check the
 * written file, a round trip through a file, that a word costs fewer bits under its own language,
 * the prefix and suffix variants, one exact bit count, and how capitals and punctuation are
 * filtered. apprendre feeds a text line by line and calls cleanTree once at the end.
 * TemporaryFolder gives each test its own directory.
 */
package profileGenerator;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tree.RootNodePPM;

public class PPMProfileTest {

	static final String FR = "le matin la boulangerie du village ouvre ses portes avant le lever du soleil\n"
			+ "quand il pleut nous restons à la maison et nous lisons des livres près de la fenêtre";
	static final String EN = "in the morning the bakery in the village opens its doors before the sunrise\n"
			+ "when it rains we stay at home and read books by the window";

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/**
	 * Returns the root given for the last line, after cleanTree has run.
	 */
	static RootNodePPM apprendre(PPMProfileGenerator generator, String texte) {
		RootNodePPM racine = null;
		for(String ligne : texte.split("\n"))
			racine = generator.generatePPMProfileByLine(ligne);
		generator.cleanTree();
		return racine;
	}

	/**
	 * No directory is given; only the returned in-memory root is used.
	 */
	static RootNodePPM profil(String langue, String texte) {
		return apprendre(new PPMProfileGenerator(langue, 3), texte);
	}

	static void ecrireLesProfils(PPMProfileGenerator fr, PPMProfileGenerator en) {
		apprendre(fr, FR);
		fr.writeProfile();
		apprendre(en, EN);
		en.writeProfile();
	}

	@Test
	public void apprendEtEcritLeProfilDansLeDossier() throws Exception {
		String dir = dossier.getRoot().getPath() + "/";
		PPMProfileGenerator generator = new PPMProfileGenerator(dir, "fr", 3);
		apprendre(generator, FR);
		generator.writeProfile();

		Path fichier = Path.of(dir + "fr_PPM.txt");
		// Only the header is checked: the language name, then the field 2, tab separated.
		assertTrue(Files.readString(fichier, StandardCharsets.UTF_8).startsWith("fr\t2\t"));
	}

	@Test
	public void relitLeProfilEcritAvecLesMemesRatios() {
		PPMProfileGenerator generator = new PPMProfileGenerator("fr", 3);
		PPMProfileDistanceMeasurer memoire = new PPMProfileDistanceMeasurer(apprendre(generator, FR));
		String chemin = dossier.getRoot().getPath() + "/profil.txt";
		generator.writeProfile(chemin);

		PPMProfileDistanceMeasurer fichier = new PPMProfileDistanceMeasurer(chemin);
		for(String mot : new String[] {"maison", "window", "fenêtre"}) {
			// Delta 0: ratios read back from the file must equal the in-memory ones exactly, for
			// both flag values.
			assertEquals(memoire.calculCompressionRatio(mot, false), fichier.calculCompressionRatio(mot, false), 0);
			assertEquals(memoire.calculCompressionRatio(mot, true), fichier.calculCompressionRatio(mot, true), 0);
		}
	}

	@Test
	public void unMotCouteMoinsDeBitsDansSaLangue() {
		PPMProfileDistanceMeasurer fr = new PPMProfileDistanceMeasurer(profil("fr", FR));
		PPMProfileDistanceMeasurer en = new PPMProfileDistanceMeasurer(profil("en", EN));
		assertTrue(fr.calculCompressionRatio("maison", true) < en.calculCompressionRatio("maison", true));
		assertTrue(en.calculCompressionRatio("window", true) < fr.calculCompressionRatio("window", true));
	}

	@Test
	public void lExclusionRendMoinsCherUnMotQuiSEchappe() {
		PPMProfileDistanceMeasurer fr = new PPMProfileDistanceMeasurer(profil("fr", FR));
		// Passing true must lower the cost of an English word under the French profile.
		assertTrue(fr.calculCompressionRatio("window", true) < fr.calculCompressionRatio("window", false));
	}

	@Test
	public void unDebutDeMotCouteMoinsDeBitsDansSaLangue() {
		String dir = dossier.getRoot().getPath() + "/";
		ecrireLesProfils(new PrefixePPMProfileGenerator(dir, "fr", 5), new PrefixePPMProfileGenerator(dir, "en", 5));
		double fr = new PrefixePPMProfileDistanceMeasurer(dir + "fr_PPM.txt").calculCompressionRatio("boulangerie", false);
		double en = new PrefixePPMProfileDistanceMeasurer(dir + "en_PPM.txt").calculCompressionRatio("boulangerie", false);
		// The message shows both costs on failure; isFinite rejects an infinite English cost that
		// would make fr < en hold trivially.
		assertTrue(fr + " " + en, Double.isFinite(en) && fr < en);
	}

	@Test
	public void uneFinDeMotCouteMoinsDeBitsDansSaLangue() {
		String dir = dossier.getRoot().getPath() + "/";
		ecrireLesProfils(new SuffixePPMProfileGenerator(dir, "fr", 3), new SuffixePPMProfileGenerator(dir, "en", 3));
		double fr = new SuffixePPMProfileDistanceMeasurer(dir + "fr_PPM.txt").calculCompressionRatio("maison", false);
		double en = new SuffixePPMProfileDistanceMeasurer(dir + "en_PPM.txt").calculCompressionRatio("maison", false);
		assertTrue(fr + " " + en, Double.isFinite(en) && fr < en);
	}

	@Test
	public void unContexteAbsentOuFeuilleNeDonnePasDEchappement() {
		RootNodePPM debuts = apprendre(new PrefixePPMProfileGenerator("fr", 5), "abcd c");
		RootNodePPM fins = apprendre(new SuffixePPMProfileGenerator("fr", 5), "abcd c");
		// a 1/4, b 1/2, c 1/2 ; x : echappement de "abc" (1/2), "bc" absent, "c" feuille, echappement de la racine (1/2), puis 1/3
		double bits = 4 + Math.log(12) / Math.log(2);
		assertEquals(bits, new PrefixePPMProfileDistanceMeasurer(debuts).calculCompressionRatio("abcx", false), 1e-6);
		assertEquals(bits, new SuffixePPMProfileDistanceMeasurer(fins).calculCompressionRatio("abcx", false), 1e-6);
	}

	@Test
	public void unMotAvecMajusculeHorsDebutDeLigneNEstPasAppris() {
		// Z starts the line, so _z is learned, while Voit is capitalized inside the line and
		// leaves no _v node.
		RootNodePPM racine = new PPMProfileGenerator("fr", 3).generatePPMProfileByLine("Zut le chat Voit");
		assertNotNull(racine.getNodeByString("_z"));
		assertNotNull(racine.getNodeByString("_c"));
		assertNull(racine.getNodeByString("_v"));
	}

	@Test
	public void laPonctuationEstEnleveeAvantApprentissageEtMesure() {
		// With the comma, quotes, apostrophe and period removed, l’âne becomes lâne and yields the
		// node lâ.
		RootNodePPM racine = new PPMProfileGenerator("fr", 3).generatePPMProfileByLine("le chat, «l’âne» dort.");
		assertNotNull(racine.getNodeByString("lâ"));
		assertNull(racine.getNodeByLetter(','));
		assertNull(racine.getNodeByLetter('«'));
		assertNull(racine.getNodeByLetter('.'));

		PPMProfileDistanceMeasurer fr = new PPMProfileDistanceMeasurer(profil("fr", FR));
		// The measurer must strip the same punctuation, giving an identical cost.
		assertEquals(fr.calculCompressionRatio("maison", true), fr.calculCompressionRatio("«maison»,", true), 0);
	}

	@Test
	public void unProfilNulDonneZeroEtLeDit() {
		PrintStream sortie = System.out;
		ByteArrayOutputStream texte = new ByteArrayOutputStream();
		// Captures standard output to check the message printed for a null profile; finally
		// restores System.out even if the assertion fails.
		System.setOut(new PrintStream(texte, true));
		try {
			assertEquals(0, new PPMProfileDistanceMeasurer((RootNodePPM) null).calculCompressionRatio("maison", true), 0);
		}
		finally {
			System.setOut(sortie);
		}
		assertTrue(texte.toString().contains("LearningProfile is null."));
	}
}
