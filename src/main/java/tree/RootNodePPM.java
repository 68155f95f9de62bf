/*
 * Root of a character trie in which every node stores the full prefix it spells and a count.
 * addBranch creates any missing prefixes recursively, and getNodeByString walks down from the root
 * one letter at a time. toString prints a header line with the language, k and the summed child
 * counts, then the tree.
 */
package tree;

public class RootNodePPM extends TreeNodePPM
{
	private int k;
	private String langue;


	public RootNodePPM(String langue, int k)
	{
		super();
		this.langue = langue;
		this.k=k;
		nodeString="";
	}

	/**
	 * Missing prefixes are built first. For "abc" at depth 2 with no "ab" node, the depth 1 call
	 * adds "ab" under "a", then 'c' is added as "abc" and returned.
	 */
	public TreeNodePPM addBranch(String s, int depth)
	{
		TreeNodePPM currentNode = getNodeByString(s.substring(0, depth));
		if (currentNode == null)
		{
			currentNode = addBranch(s, depth - 1);
			if(depth==s.length())
				return currentNode;

		}
		currentNode.addNode(s.charAt(depth), s.substring(0, depth + 1));

		return currentNode.getNodeByLetter(s.charAt(depth));
	}
	@Override
	public TreeNodePPM getNodeByString(String s)
	{
		// An empty string returns the root itself, and a missing letter anywhere along the path
		// gives null.
		TreeNodePPM currentNode= this;
		int i = 0;
		while(currentNode != null && i < s.length())
		{
			currentNode= currentNode.getNodeByLetter(s.charAt(i));
			i++;
		}
		return currentNode;
	}
	@Override
	public void setChildrenProbabilities()
	{
		super.setChildrenProbabilities();
	}
	@Override
	public void cleanTree(int limite)
	{
		super.cleanTree(limite);
	}
	public int getK() {return k;}
	@Override
	public int getNbChar() {return listChildrenTreeNode.size(); }
	/**
	 * Unlike getNbChar, which counts distinct first letters, this adds up the occurrence counts of
	 * the root's children.
	 */
	public int getNbCharTotal()
	{
		int nbCharTotal=0;
		for(int i = 0; i < listChildrenTreeNode.size(); i++)
			nbCharTotal+=listChildrenTreeNode.get(i).getNb();
		return nbCharTotal;
	}
	public String getLangue() {return langue;}

	@Override
	public String toString()
	{
		String str = langue+"	"+k+"	"+getNbCharTotal()+"\r\n";
		for(int i = 0; i < listChildrenTreeNode.size(); i++)
		{
			for(int j = 0; j < listChildrenTreeNode.get(i).getDepth(); j++)
				str+="	";
			str+=(i+1)+")	"+listChildrenTreeNode.get(i).toString();
		}
		return str;
	}
}
