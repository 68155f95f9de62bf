/*
 * Wraps a UTF-8 BufferedWriter on one path, and open must come before write and close. Text is
 * written without added line ends, and IOExceptions are printed to standard output, not thrown.
 */
package reader_writer;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

// ecrit un texte tel quel dans un fichier, en UTF-8
public class Writer {

	private String path;
	private BufferedWriter writer;

	public Writer(String path){
		this.path = path;
	}

	public void open(){
		try
		{
			// Truncates any existing file.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8));
		}
		catch(IOException e)
		{
			System.out.println(e.toString());
		}
	}

	public void write(String text){
		try
		{
			writer.write(text);
		}
		catch(IOException e)
		{
			System.out.println(e.toString());
		}
	}

	public void close(){
		try
		{
			writer.close();
		}
		catch(IOException e)
		{
			System.out.println(e.toString());
		}
	}
}
