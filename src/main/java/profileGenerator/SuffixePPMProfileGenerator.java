/*
 * Counts word endings. generateProfile finds where the last getK() characters of each kept word
 * begin and passes that index to traitementPPM. traitementPPM then records strings that grow from
 * that index into the shared rootNode.
 */
package profileGenerator;

import tools.Tools;

import tree.TreeNodePPM;

public class SuffixePPMProfileGenerator extends PPMProfileGenerator {

	public SuffixePPMProfileGenerator(String langue, int k) {
		super(langue, k);
	}

	public SuffixePPMProfileGenerator(String pathFichierWrite, String langue, int k) {
		super(pathFichierWrite, langue, k);
	}

	@Override
	public void generateProfile(String sentence){

		String[] mots = sentence.split(" ");
		
		for(int i = 0;i < mots.length;i++)
		{

			if(!mots[i].isEmpty())
			{
				String mot = Tools.enleverPonctuation(mots[i]);

				if(!mot.isEmpty() && (i == 0 || !String.valueOf(mot.charAt(0)).equals(String.valueOf(mot.charAt(0)).toUpperCase())))
				{	int debutSuffixe = (mot.length() - rootNode.getK()) > 0 ? (mot.length() - rootNode.getK()) : 0;
					
					try
					{
						if(rootNode!=null){
							traitementPPM(mot.toLowerCase(), debutSuffixe);
						}
					}
					catch(Exception e)
					{
						// A failure is printed with the word and start index, and the next word is
						// processed.
						System.out.println(e.toString()+" "+mot+" "+debutSuffixe);
					}
				}
			}
		}
	}

	@Override
	protected void traitementPPM(String mot, int j)
	{
		int i = 0;
		String s = "";

		// traitement PPM du mot
		for(int debut = j; debut < mot.length() && i < rootNode.getK()+1; debut++, i++){
			s = mot.substring(j, debut+1);
			TreeNodePPM currentNode = rootNode.getNodeByString(s);
			if(currentNode == null){
				currentNode = rootNode.addBranch(s, s.length());
			}
			currentNode.increment();
		}
	}
	
	/**
	 * nettoie l'arbre, garde les fréquences > nbCharTotal/500000
	 * calcule les pourcentages pour chaque fréquence
	 */
	@Override
	public void cleanTree() {
		// garde les frequences > nbCharTotal/500000
		rootNode.cleanTree(rootNode.getNbCharTotal()/500000);
		rootNode.setChildrenProbabilities();
	}
}
