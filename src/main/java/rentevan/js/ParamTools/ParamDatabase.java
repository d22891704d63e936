package rentevan.js.ParamTools;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javolution.util.FastMap;
import javolution.xml.XMLFormat;
import javolution.xml.XMLSerializable;
import javolution.xml.stream.XMLStreamException;

/**
 * A database of parameters related to some problem or calculation. Each parameter has a unique 
 * (for this database) label and value.  NOTE: This class is not synchronized, so multi-thread
 * access must be synchronized externally. 
 */
public class ParamDatabase implements Iterable<Param<?>>, 
		                              Serializable, XMLSerializable {
	/**
	 * Serialization version indicator.
	 */
	private static final long serialVersionUID = -194866493580603428L;
	
	
	/**
	 * Transient because writeObject and readObject stream the parameters themselves; readObject
	 * must rebuild this map, since it comes back null after default deserialization.
	 */
	private transient FastMap<String, Param<?>> theDB = new FastMap<String, Param<?>>();
	
	
	/**
	 * Returns the number of elements in this collection.
	 *
	 */
	public int size() {
		return theDB.size();
	}    
	

	/**
	 * Returns <code>true</code> if this collection contains no elements.
	 *
	 */
	public boolean isEmpty() {
		return theDB.isEmpty();
	}
	
	
	/**
	 * Returns a Set backed by this ParamDatabase for the keys it contains.
	 */
	public Set<String> keySet() {
		return theDB.keySet();
	}
	
	
	/**
	 * Returns <code>true</code> if this collection contains a Parameter with the given label.
	 *
	 * @param  label the label to test for in this map. 
	 */
	public boolean containsKey(String label) {
		return theDB.containsKey(label);
	}
	
	

	/**
	 * Returns the Parameter to which this ParamDatabase maps the specified label.
	 *
	 * @param  label the label to test for in this collection. 
	 */
	public Param<?> get(String label) {
		return theDB.get(label);
	}
	
	

	/**
	 * Associates the specified Parameter with the specified label in this ParamDatabase.
	 *
	 * @param  label The label to store the Parameter under.
	 * @param  param The Parameter to store.
	 */
	public Param<?> put(String label, Param<?> param) {
		return theDB.put(label, param);
	}
	
	
	
	/**
	 * Copies all the data in the specified ParamDatabase into this ParamDatabase.
	 *
	 * @param  db The ParamDatabase whose data will be added to this ParamDatabase.
	 */
	public void putAll(ParamDatabase db) {
		// Entries from db replace existing ones with the same label, and the Param objects
		// themselves are shared between the two databases, not copied.
		theDB.putAll(db.theDB);
	}
	
	
	
	/**
	 * Removes the parameter entry for the given label.
	 *
	 * @param label The label whose entry is to be removed from the database.
	 */
	public Param<?> remove(String label) {
		return theDB.remove(label);
	}
	
	

	/**
	 * Removes all of the parameters from this database.
	 *
	 */
	public void clear() {
		theDB.clear();
	}
	
	
	/**
	 * Returns the iterator over the Parameters in this ParamDatabase.
	 * 
	 * @return the iterator over the Parameters in this ParamDatabase.
	 */
	public Iterator<Param<?>> iterator() {
		// Iteration order is the map's order, which list, writeObject and the XML format all rely
		// on, so they all see the same sequence.
		return theDB.values().iterator();
	}
	

	
	/**
	 * Set view of entries.
	 * 
	 */
	public Set<Map.Entry<String, Param<?>>> entrySet(){
		return theDB.entrySet();
	}
	
	
	
	/**
	 * Returns a String representing the contents of this ParamDatabase.
	 * 
	 * @return A String representing the contents of this ParamDatabase.
	 */
	public String toString(){
		return theDB.toString();
	}
	

	
	/**
	 * Print the contents of this ParamDatabase.
	 * 
	 * @param stream The stream to print the contents to.
	 */
	public void list(PrintStream stream){
		
		for(Param<?> param : this){
			stream.println(param.toString());
		}
	}
	
	
	//
	// Serialization support.
	//
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// The count comes first so readObject knows how many objects follow; it must match the
		// number of objects written below.
		out.writeInt(theDB.size());
		Iterator<Param<?>> it = iterator();
		while( it.hasNext()){
			out.writeObject(it.next());
		}
	}
	
	
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{ 
		in.defaultReadObject();
		// Recreated here because default deserialization leaves the transient field null.
		theDB = new FastMap<String, Param<?>>();
		int size = in.readInt();
		for(int i=0; i<size; i++){
			Param param = (Param)in.readObject();
			// Entries are keyed by each Param's own label, not the key they were stored under, so
			// a put under a different label does not survive a round trip.
			theDB.put(param.getLabel(), param);
		}
	}
	
	
	
	
	
    
    // Base class XML serialization implementation.
    
    protected static final XMLFormat<ParamDatabase> XML = new XMLFormat<ParamDatabase> (ParamDatabase.class) {
        
    	public void read (javolution.xml.XMLFormat.InputElement xml, 
    			          ParamDatabase master) 
    	throws XMLStreamException 
    	{
    		while (xml.hasNext()) {
               	Param obj = xml.getNext();
    			// Keyed by the parameter's own label, the same as readObject; a later element with
    			// a duplicate label replaces the earlier one.
    			master.put(obj.getLabel(), obj);
            }
        }

        public void write (ParamDatabase master, 
                           javolution.xml.XMLFormat.OutputElement xml) 
        throws XMLStreamException 
        {
			// Only the values are written, so the labels used as keys are not saved; read restores
			// them from each Param's getLabel.
			Iterator<Map.Entry<String, Param<?>>> it  = master.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Param<?>> entry = it.next();
				xml.add(entry.getValue());
			}
        }
        
    };

}
