/*
 * Scores only the last getK() characters of a word against a suffix PPM tree and sums |log2 p| per
 * character into bpc. It uses the same back-off and escape steps as the prefix measurer, and
 * withExclusion is not used.
 */
package profileGenerator;

import tools.Tools;

import tree.RootNodePPM;
import tree.TreeNodePPM;

public class SuffixePPMProfileDistanceMeasurer extends PPMProfileDistanceMeasurer {

	public SuffixePPMProfileDistanceMeasurer(RootNodePPM learningProfile) {
		super(learningProfile);
	}
	
	public SuffixePPMProfileDistanceMeasurer(String learningProfilePath) {
		super(learningProfilePath);
		this.readLearningProfile();
	}
	
	@Override
	public double calculCompressionRatio(String word, boolean withExclusion){
		
		if(learningProfile != null)
		{

			bpc = 0;

			word = Tools.enleverPonctuation(word.toLowerCase());

			// With getK() 2, "maison" starts at index 4 and scores 'o' from context "is" and 'n'
			// from context "so"; contexts may reach before the suffix.
			int debutSuffixe = (word.length() - learningProfile.getK()) > 0 ? (word.length() - learningProfile.getK()) : 0;		

			for(int i = debutSuffixe; i < word.length(); i++)
			{	
				float proba = 1;
				int debut;

				char c = word.charAt(i);

				int k = (i-learningProfile.getK()) < 0 ? i : learningProfile.getK();
				debut = i-k;
				TreeNodePPM currentNode = learningProfile.getNodeByString(word.substring(debut, i));

				while( (currentNode == null || currentNode.isLeaf()) && k > 0)
				{
					k--;
					debut = i-k;
					currentNode = learningProfile.getNodeByString(word.substring(debut, i));
				}

				while( (currentNode == null || currentNode.getNodeByLetter(c) == null || currentNode.isLeaf()) && k >= 0)
				{			
					proba  = (currentNode == null || currentNode.isLeaf()) ? proba : proba * currentNode.getEscape().getProbabilities();
					k--;					
					
					if (k != -1)
					{
						debut = i-k;
						currentNode = learningProfile.getNodeByString(word.substring(debut, i));
					}
				}		

				// When every context, including the empty one, lacks c, the character falls back
				// to a uniform probability of one over getNbChar().
				if(k == -1)
					proba = proba * (1.0F / learningProfile.getNbChar());
				else{
					proba = proba * currentNode.getNodeByLetter(c).getProbabilities();
				}

				bpc = bpc + Math.abs(Tools.log2(proba));	
			}
		}

		else{
			System.out.println("LearningProfile is null.");
			return 0;
		}

		return bpc;
	}
}
