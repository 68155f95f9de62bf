/*
 * Builds a PPM context tree of character counts from text. generateProfile splits a sentence into
 * words and wraps each kept word in underscores. For each position, traitementPPM counts every
 * context of up to getK()+1 characters that ends there. cleanTree prunes rare nodes and sets
 * probabilities, and writeProfile saves the tree through toString. Only the constructors that take
 * a language create rootNode; without it, generateProfile adds nothing because of the null check.
 */
package profileGenerator;

import reader_writer.Writer;

import tools.Tools;

import tree.RootNodePPM;
import tree.TreeNodePPM;

public class PPMProfileGenerator {

	protected String pathFichierWrite;
	private Writer writer;
	protected RootNodePPM rootNode; 

	public PPMProfileGenerator(){
	}

	public PPMProfileGenerator(String pathFichierWrite){
		this.pathFichierWrite = pathFichierWrite;
	}

	public PPMProfileGenerator(String langue, int k){
		// The tree stores k-1 as its order, so traitementPPM records strings of at most k
		// characters.
		rootNode = new RootNodePPM(langue, k-1);
	}
	
	public PPMProfileGenerator(String pathFichierWrite, String langue, int k){	
		this.pathFichierWrite = pathFichierWrite;
		rootNode = new RootNodePPM(langue, k-1);
		if(!this.pathFichierWrite.isEmpty()){
			this.writer = new Writer(pathFichierWrite+rootNode.getLangue()+"_PPM.txt");
		}
	}

	public void generateProfile(String sentence){

		String[] mots = sentence.split(" ");

		for(int i = 0;i < mots.length;i++)
		{
			if(!mots[i].isEmpty())
			{
				String mot = Tools.enleverPonctuation(mots[i]);

				// After the first word, a word is skipped when its first character equals its
				// uppercase form, as with capitalised names or digits.
				if(!mot.isEmpty() && (i == 0 || !String.valueOf(mot.charAt(0)).equals(String.valueOf(mot.charAt(0)).toUpperCase())))
				{	
					mot = "_"+mot+"_";

					for(int j = 0; j < mot.length();j++)
					{
						try
						{
							if(rootNode!=null)
								traitementPPM(mot.toLowerCase(), j);
						}
						catch(Exception e)
						{
							// A failure at one position is printed with the word and index, and
							// the loop goes on to the next position.
							System.out.println(e.toString()+" "+mot+" "+j);
						}
					}
				}
			}
		}
	}

	public RootNodePPM generatePPMProfileByLine(String sentence){
		generateProfile(sentence);
		return rootNode;			

	}

	public void writeProfile(){
		if(!this.pathFichierWrite.isEmpty()){
			writer.open();
			writer.write(rootNode.toString());
			writer.close();
		}
	}
	
	public void writeProfile(String pathFichierWrite){
		this.pathFichierWrite = pathFichierWrite;
		this.writer = new Writer(this.pathFichierWrite);
		writeProfile();
	}

	protected void traitementPPM(String mot, int j)
	{
		int i = 0;
		String s = "";

		// traitement PPM du mot
		for(int debut = j; debut >= 0 && i < rootNode.getK()+1; debut--, i++){
			// With getK() 2, "_le_" at j 2 records "e", "le" and "_le", and each string is created
			// if missing before its count is incremented.
			s = mot.substring(debut, j+1);
			TreeNodePPM currentNode = rootNode.getNodeByString(s);
			if(currentNode == null){
				currentNode = rootNode.addBranch(s, s.length());
			}
			currentNode.increment();
		}
	}
	
	/**
	 * nettoie l'arbre, garde les frequences > nbCharTotal/500000
	 * calcule les pourcentages pour chaque frequence
	 */
	public void cleanTree() {
		rootNode.cleanTree(rootNode.getNbCharTotal()/500000);
		rootNode.setChildrenProbabilities();
	}
}
