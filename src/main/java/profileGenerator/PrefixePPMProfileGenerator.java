/*
 * Counts word prefixes instead of every context. generateProfile makes one traitementPPM call per
 * kept word, and the override records that word's prefixes into the shared rootNode.
 */
package profileGenerator;

import tools.Tools;

import tree.TreeNodePPM;

public class PrefixePPMProfileGenerator extends PPMProfileGenerator {

	public PrefixePPMProfileGenerator(String langue, int k) {
		super(langue, k);
	}

	public PrefixePPMProfileGenerator(String pathFichierWrite, String langue, int k) {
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
				{	
					int taille = (mot.length() - rootNode.getK()) > 0 ? rootNode.getK() : mot.length();
					
					try
					{
						if(rootNode!=null){
							
							// Here the word gets no underscore markers, unlike in the base
							// generator.
							traitementPPM(mot.toLowerCase(), taille);
						}
					}
					catch(Exception e)
					{
						System.out.println(e.toString()+" "+mot+" "+taille);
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
		for(int fin = j; fin >= 0 && i < rootNode.getK()+1; fin--, i++){
			// Prefixes shrink from j characters down to the empty one at fin 0; with getK() 2,
			// "chat" records "ch", "c" and "".
			s = mot.substring(0, fin);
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
		rootNode.cleanTree(rootNode.getNbCharTotal()/500000);
		rootNode.setChildrenProbabilities();
	}
}
