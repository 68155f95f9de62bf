package reader_writer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

// lit un fichier texte ligne par ligne, en UTF-8 ou en ISO-8859-1
public class Reader {

	private String path;
	private boolean utf8;
	private BufferedReader reader;

	public Reader(String path, boolean utf8){
		this.path = path;
		this.utf8 = utf8;
	}

	public void open(){
		try
		{
			// When utf8 is false the file is read as ISO-8859-1, which maps every byte to one
			// char.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), utf8 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1));
		}
		catch(IOException e)
		{
			// Errors are printed to standard output, not rethrown.
			System.out.println(e.toString());
		}
	}

	/**
	 * @return la ligne suivante sans sa fin de ligne, ou null a la fin du fichier
	 */
	public String read(){
		try
		{
			return reader.readLine();
		}
		catch(IOException e)
		{
			System.out.println(e.toString());
			// A read error returns null just like end of file, so caller loops stop there too.
			return null;
		}
	}

	public void close(){
		try
		{
			reader.close();
		}
		catch(IOException e)
		{
			System.out.println(e.toString());
		}
	}
}
