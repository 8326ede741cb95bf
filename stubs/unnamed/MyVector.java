package unnamed;

/** Stand-in for the game client's MyVector (size, elementAt, addElement). */
public class MyVector extends java.util.Vector {
}
