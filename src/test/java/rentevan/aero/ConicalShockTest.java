/*
 * Checks the cone-shock solver against fixed reference values, with angles passed in radians and
 * converted with DEG; each test gets a fresh instance set to gamma 1.4.
 */
package rentevan.aero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Reference values for gamma = 1.4 from an independent solver.
 */
public class ConicalShockTest {

    private static final double DEG = Math.PI / 180;

    private final ConicalShock cs = new ConicalShock();

    @Before
    public void setGamma() {
        cs.setGamma(1.4);
    }

    @Test
    public void coneFromMachAndShock() {
        // Mach 3 with a 30 degree shock gives a 20.413 degree cone, the same case the parameter
        // tests expect.
        assertEquals(20.413, cs.coneAngle(3, 30 * DEG) / DEG, 1e-3);
        assertEquals(2.2716, cs.coneMach(3, 30 * DEG), 1e-4);
        assertEquals(2.85565, cs.coneP_P0(3, 30 * DEG), 1e-4);
    }

    @Test
    public void shockFromMachAndCone() {
        assertEquals(31.206, cs.shockAngle(2, 10 * DEG) / DEG, 1e-3);
    }

    @Test
    public void machFromConeAndShock() {
        assertEquals(2.22890, cs.freeStreamMach(20 * DEG, 35 * DEG), 1e-4);
    }

    @Test
    public void coneSurfaceRatios() {
        double thetaS = 31.206 * DEG;
        // Chains on the shock angle from shockFromMachAndCone, so these ratios belong to Mach 2
        // and a 10 degree cone.
        assertEquals(1.8340, cs.coneMach(2, thetaS), 1e-3);
        assertEquals(1.67273, cs.coneTT_T(2, thetaS), 1e-3);
        assertEquals(6.0533, cs.conePT_P(2, thetaS), 1e-2);
        assertEquals(3.61881, cs.coneRhoT_Rho(2, thetaS), 1e-2);
        assertEquals(1.07608, cs.coneT_T0(2, thetaS), 1e-3);
        assertEquals(1.29252, cs.coneP_P0(2, thetaS), 1e-3);
        assertEquals(1.20113, cs.coneRho_Rho0(2, thetaS), 1e-3);
    }

    @Test
    public void inputWithNoSolutionGivesNaN() {
        long start = System.nanoTime();
        assertTrue(Double.isNaN(cs.coneAngle(0.9, 80 * DEG)));       // subsonic
        // At Mach 2 the Mach angle is asin(1/2) = 30 degrees.
        assertTrue(Double.isNaN(cs.coneAngle(2, 30 * DEG)));         // at the Mach angle
        assertTrue(Double.isNaN(cs.coneMach(2, 20 * DEG)));          // below it
        assertTrue(Double.isNaN(cs.shockAngle(2, 45 * DEG)));        // cone too large: detached
        assertTrue(Double.isNaN(cs.shockAngle(1, 5 * DEG)));
        assertTrue(Double.isNaN(cs.freeStreamMach(35 * DEG, 35 * DEG)));
        assertTrue(Double.isNaN(cs.freeStreamMach(40 * DEG, 30 * DEG)));
        // gamma 1.0 is refused by the program as out of range, and here it must also give NaN.
        cs.setGamma(1.0);
        assertTrue(Double.isNaN(cs.coneAngle(3, 30 * DEG)));
        // Every no-solution case together must return within five seconds, not merely give NaN
        // eventually.
        assertTrue((System.nanoTime() - start) / 1e9 < 5);
    }

}
