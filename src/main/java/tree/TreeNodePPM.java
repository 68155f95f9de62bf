/*
 * Node of the prefix trie, holding its letter, the whole prefix it spells, an occurrence count and
 * a probability. setChildrenProbabilities appends an escape child to each non-leaf node and turns
 * counts into shares of the sibling total, down the whole tree. cleanTree prunes subtrees whose
 * count is below a limit. Both recurse through the children list, and addNode keeps that list in
 * step with each child's parent link.
 */
package tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeNodePPM
{
	protected List<TreeNodePPM> listChildrenTreeNode;
	private char nodeChar;
	protected String nodeString;
	/**
	 * Occurrence count; probabilities later holds nb divided by the summed counts of this node and
	 * its siblings.
	 */
	private int nb;
	private float probabilities;
	private TreeNodePPM parent;
	private TreeNodePPM escapeNode;

	public TreeNodePPM()
	{
		listChildrenTreeNode = new ArrayList<TreeNodePPM>();
		nodeString = null;
		parent = null;
		nb = 0;
		probabilities = 0;
	}

	public TreeNodePPM(char nodeLetter, String nodeString, TreeNodePPM parent)
	{
		listChildrenTreeNode = new ArrayList<TreeNodePPM>();
		nodeChar = nodeLetter;
		this.nodeString = nodeString;
		this.parent = parent;
		nb = 0;
		probabilities = 0;
	}
	public TreeNodePPM(char nodeLetter, String nodeString, int nb, float probabilities, TreeNodePPM parent)
	{
		listChildrenTreeNode = new ArrayList<TreeNodePPM>();
		nodeChar = nodeLetter;
		this.nodeString = nodeString;
		this.parent = parent;
		this.nb = nb;
		this.probabilities = probabilities;
	}

	public void increment() { nb++; }

	public boolean addNode(TreeNodePPM node)
	{
		node.setParent(this);
		return listChildrenTreeNode.add(node);
	}

	public boolean addNode(char nodeChar, String nodeString)
	{
		TreeNodePPM node = new TreeNodePPM(nodeChar, nodeString, this);
		return this.addNode(node);
	}

	public boolean removeNode(TreeNodePPM node) { return listChildrenTreeNode.remove(node); }

	/**
	 * Only a one-character string can match, so longer or empty strings give null.
	 */
	public TreeNodePPM getNodeByLetter(String c)
	{
		if(c.length()==1)
		{
			for(TreeNodePPM node : listChildrenTreeNode)
				if(node.getNodeLetter()==c.charAt(0))
					return node;
		}
		return null;
	}
	public TreeNodePPM getNodeByLetter(char c)
	{
		for(TreeNodePPM node : listChildrenTreeNode)
			if(node.getNodeLetter()==c)
				return node;

		return null;
	}
	public TreeNodePPM getNodeByString(String s)
	{
		// Splits s into all but its last character and that character. For a node "ab" and s "abc"
		// the child 'c' is returned; any other prefix gives null.
		String str=s.substring(0,s.length()-1);
		String c=s.substring(str.length());
		if(str.equals(nodeString))
			return getNodeByLetter(c);
		return null;
	}

	public TreeNodePPM getEscape(){return escapeNode;}
	public void setEscape(TreeNodePPM escapeNode){this.escapeNode=escapeNode;}
	public void clear()
	{
		for(TreeNodePPM node : listChildrenTreeNode)
			node.clear();
	}

	protected void setChildrenProbabilities()
	{
		TreeNodePPM currentNode = this, escNode;
		if(listChildrenTreeNode.size()!=0)
		{
			// the escape node's count is the number of distinct children
			escNode=new TreeNodePPM('&', "Esc", this);
			for(int i = 0; i<listChildrenTreeNode.size(); i++)
				escNode.increment();
			this.setEscape(escNode);
			addNode(escNode);
			// The escape node is appended before this loop, so it also receives a probability and
			// adds to the total. Children counted 3 and 1 give an escape count of 2 and a total of
			// 6, so the probabilities are 0.5, about 0.167 and about 0.333. The escape node has no
			// children, so its recursive call returns at once.
			for(int i = 0; i < listChildrenTreeNode.size(); i++)
			{
				currentNode = listChildrenTreeNode.get(i);
				currentNode.setProbabilities((float)currentNode.getNb()/currentNode.getNbChar());
				currentNode.setChildrenProbabilities();
			}
		}
	}

	protected void cleanTree(int limite)
	{
		TreeNodePPM currentNode = this;
		if(currentNode.getChildren().size()!=0)
		{
			// Removal runs before recursion, so a pruned child's subtree is dropped whole and
			// never visited. The iterator's own remove lets the list shrink while it is being
			// walked.
			Iterator<TreeNodePPM> iterator = getChildren().iterator();
			while(iterator.hasNext())
			{
				currentNode = iterator.next();
				if(currentNode.getNb()<limite)
					iterator.remove();
			}

			iterator = getChildren().iterator();
			while(iterator.hasNext())
				iterator.next().cleanTree(limite);
		}
	}

	public boolean contains(String c)
	{
		if(getNodeByLetter(c)!=null)
			return true;
			return false;
	}
	public boolean contains(char c)
	{
		if(getNodeByLetter(c)!=null)
			return true;
		return false;
	}

	public int getDepth()
	{
		// Escape nodes carry "Esc" as their string, so their depth comes from the parent instead
		// of the string length.
		if(nodeString.equals("Esc"))
			return parent.getDepth()+1;
			else
				return nodeString.length();
	}
	public int getNb() {return nb;}
	public void setNb(int nb) {this.nb = nb;}
	public float getProbabilities() {return probabilities;}
	public void setProbabilities(float probabilities) {this.probabilities = probabilities;}
	public char getNodeLetter() {return nodeChar;}
	public String getNodeString() {return nodeString;}
	public TreeNodePPM getParent() {return parent;}
	public List<TreeNodePPM> getChildren() {return listChildrenTreeNode;}

	public boolean hasChildren()
	{
		if(listChildrenTreeNode.size()!=0) return true;
		return false;
	}
	public boolean isLeaf() {return !hasChildren();}
	public void setParent(TreeNodePPM parent) {this.parent = parent;}

	public int getNbChar()
	{
		// Sums counts over the parent's children, this node included, so it needs a non-null
		// parent.
		int nbChar=0;
		for(TreeNodePPM t : getParent().listChildrenTreeNode)
			nbChar+=t.getNb();
		return nbChar;
	}
	@Override
	public String toString()
	{
		String str = nodeString+"	"+probabilities+"	"+nb+"\r\n";
		for(int i = 0; i < listChildrenTreeNode.size(); i++)
		{
			// Each child is indented by one tab per level of depth and numbered from 1.
			for(int j = 0; j < listChildrenTreeNode.get(i).getDepth(); j++)
				str+="	";
			str+=(i+1)+")	"+listChildrenTreeNode.get(i).toString();
		}
		return str;
	}
}
