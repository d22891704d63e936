import rentevan.aero.ConicalShock;

/**
*  Static information that is shared between all Method objects.
*/

 public interface SharedData {

    //The cone and shock wave model.
    static final ConicalShock conicalShock = new ConicalShock(); 
  
  
}
