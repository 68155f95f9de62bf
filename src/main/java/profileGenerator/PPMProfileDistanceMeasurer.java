package profileGenerator;

import java.util.Iterator;

import reader_writer.Reader;

import tools.Tools;

import tree.RootNodePPM;
import tree.TreeNodePPM;

// utilisation du ppm
public class PPMProfileDistanceMeasurer {
	
	/**
	 * Source file read by readLearningProfile; set only by the path constructor.
	 */
	private String learningProfilePath;
	protected RootNodePPM learningProfile;
	protected double bpc;

	public PPMProfileDistanceMeasurer(RootNodePPM learningProfile){
		this.learningProfile = learningProfile;
	}
	
	// 1. lecture du profil d'apprentissage
		// lecture ligne par ligne
		// tant qu'il y a des lignes
			// 1. compter le nombre de \t vide
			// 2. ajouter le noeud en fct du nombre de \t vides
			// 3. modifier la référence sur le dernier noeud en fonction des cas
	public PPMProfileDistanceMeasurer(String learningProfilePath){
		this.learningProfilePath = learningProfilePath;
		this.readLearningProfile();
	}	
	
	/**
	 * lit le profil d'apprentissage dans un fichier
	 */
	public RootNodePPM readLearningProfile(){

		// Each read() returns one line and null at end of file; the first line must exist because
		// it is split without a check.
		Reader reader = new Reader(learningProfilePath, true);

		reader.open();
		String learningLine = reader.read();

		String[] learningTemp = learningLine.split("\t");

		// First line: field 0 is passed as the language and field 1 as the integer K of the root.
		learningProfile = new RootNodePPM(learningTemp[0], Integer.parseInt(learningTemp[1]));
		TreeNodePPM currentNode = learningProfile;	

		learningLine = reader.read();

		while(learningLine != null){

			learningTemp = learningLine.split("\t");

			// Depth is the number of empty fields from index 1 on; the node text is at depth+1,
			// the float probability at depth+2 and the integer count at depth+3.
			int depth = 1;
			// compter le nombre de tabulations vides
			while(learningTemp[depth].isEmpty()){
				depth++;
			} 
			// Climb until the current node sits one level above the new line, so lines must come
			// in depth-first order with parents before their children.
			if (currentNode.getDepth() >= depth){
				while(currentNode.getDepth() != depth-1){
					currentNode = currentNode.getParent();
				}
			}
			
			
			if(learningTemp[depth+1].equals("Esc"))
			{
				// Escape lines get the letter '&' and are registered as the parent's escape; the
				// current node is not moved, so no line attaches under an escape.
				TreeNodePPM escapeNode = new TreeNodePPM('&', learningTemp[depth+1], Integer.parseInt(learningTemp[depth+3]), Float.parseFloat(learningTemp[depth+2]), currentNode);
				currentNode.addNode(escapeNode);
				currentNode.setEscape(escapeNode);
			}
			else
			{
				// A node's letter is the last character of its text.
				char charNode = learningTemp[depth+1].charAt(learningTemp[depth+1].length()-1); 
				currentNode.addNode(new TreeNodePPM(charNode, learningTemp[depth+1], Integer.parseInt(learningTemp[depth+3]), Float.parseFloat(learningTemp[depth+2]), currentNode));
				// Descend so that the next, deeper line attaches under this node.
				currentNode = currentNode.getNodeByLetter(charNode);
			}
			
			learningLine = reader.read();
		}

		reader.close();
		return learningProfile;
	}
	

	/**
	 * calcule la distance (rapport de compression) entre le mot et le profil d'apprentissage
	 * @param word
	 * @param withExclusion
	 * @return le rapport de compression entre le mot et le profil d'apprentissage
	 */
	public double calculCompressionRatio(String word, boolean withExclusion){
		
		if(learningProfile != null)
		{
			
			// Reset per call: the result is the total bit cost of one word.
			bpc = 0;
			
			word = Tools.enleverPonctuation(word.toLowerCase());
			// The same boundary markers the generator adds.
			word = "_"+word+"_";

			for(int i = 0; i < word.length(); i++)
			{	
				float proba = 1;
				int debut;

				char c = word.charAt(i);

				// Context length is min(i, K). Example: K=2, i=1 gives k=1 and context word[0..1).
				int k = (i-learningProfile.getK()) < 0 ? i : learningProfile.getK();
				debut = i-k;
				TreeNodePPM currentNode = learningProfile.getNodeByString(word.substring(debut, i));

				// Shorten the context until a node exists and has children.
				while( (currentNode == null || currentNode.isLeaf()) && k > 0)
				{
					k--;
					debut = i-k;
					currentNode = learningProfile.getNodeByString(word.substring(debut, i));
				}

				// Each level without c multiplies by that node's escape probability; k reaching -1
				// means even the empty context was escaped.
				while( (currentNode.getNodeByLetter(c) == null || currentNode.isLeaf()) && k >= 0)
				{			
					proba  = proba * currentNode.getEscape().getProbabilities();
					k--;						
					
					if (k != -1)
					{
						debut = i-k;
						currentNode = learningProfile.getNodeByString(word.substring(debut, i));
					}

				}
				
				if(k == -1){
					// Last fallback: a uniform probability of 1/getNbChar().
					proba = proba * (1.0F / learningProfile.getNbChar());
				}	
				else if(withExclusion){	
					// Exclusion restarts from the full-length context, not the shortened one.
					k = (i-learningProfile.getK()) < 0 ? i : learningProfile.getK();
					debut = i-k;
					proba = proba * calcProbaWithExclusion(currentNode, word.substring(debut, i), c);
				}
				else{
					proba = proba * currentNode.getNodeByLetter(c).getProbabilities();
				}

				// proba is at most 1, so |log2| is its bit cost. Example: 0.25 adds 2 bits.
				bpc = bpc + Math.abs(Tools.log2(proba));	
			}
		}
		else{
			System.out.println("LearningProfile is null.");
			// Returns 0 with no profile, the same value as a zero-cost word.
			return 0;
		}

		return bpc;
	}
	
	/**
	 * calcule la probabilite d'un caractere a partir du contexte en omettant les noeuds du contextes inclus dans le prochain sous arbre
	 * @param currentNode
	 * @param context
	 * @param c
	 * @return la probabilite d'un caractere a partir du contexte
	 */
	public float calcProbaWithExclusion(TreeNodePPM currentNode, String context, char c){
		// k is the length of the context one level deeper than currentNode.
		int k = currentNode.getDepth() + 1;
		int nbTotal = 0;
		int nbChar = 0;

		// When the context is exactly this node's text, nothing is excluded.
		if (!context.equals(currentNode.getNodeString()))
		{
			// Keep the last k characters. Example: depth 1, context "abc" gives "bc".
			context = context.substring(context.length() - k, context.length());
			TreeNodePPM lastContextNode;

			if(currentNode.hasChildren()){

				lastContextNode = learningProfile.getNodeByString(context);

				if(lastContextNode != null)
				{			
					// Children whose letter also occurs under the longer context are left out of
					// the total; c's count and the "Esc" child are always counted.
					for (Iterator<TreeNodePPM> iterator = currentNode.getChildren().iterator(); iterator.hasNext();) {
						currentNode = iterator.next();
						if(currentNode.getNodeLetter() == c){
							nbChar = currentNode.getNb();
							nbTotal += currentNode.getNb();
						}
						else{
							if(!lastContextNode.contains(currentNode.getNodeLetter())){
								nbTotal += currentNode.getNb();
							}	
							else if(currentNode.getNodeString().equals("Esc")){
								nbTotal += currentNode.getNb();
							}
						}	
					}
					return (float) nbChar / nbTotal;
				}
			}
			else{
				// A node with no children returns its own probability.
				return currentNode.getProbabilities();
			}
		}

		// Also reached when the longer context is not in the tree.
		return currentNode.getNodeByLetter(c).getProbabilities();
	}

}
