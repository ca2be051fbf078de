/*
 * Holds a named pair of angles. The ra angle is three integer parts; the res angle is three
 * integer parts plus a sign flag. getRa and getRes turn each triple into one decimal value through
 * generateAngle, and planet is an optional boxed number.
 */
package com.belrorel.dwarflab.models.astro;

public class Star {
    /**
     * Default label that toString returns until setName replaces it.
     */
    String name = "Manual";
    int raH ,raM,raS;
    boolean resP;
    int resD, resM, resS;
    /**
     * Boxed, so it stays null until setPlanet is called.
     */
    Integer planet;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRaH() {
        return raH;
    }

    public void setRaH(int raH) {
        this.raH = raH;
    }

    public int getRaM() {
        return raM;
    }

    public void setRaM(int raM) {
        this.raM = raM;
    }

    public int getRaS() {
        return raS;
    }

    public void setRaS(int raS) {
        this.raS = raS;
    }

    public boolean isResP() {
        return resP;
    }

    public void setResP(boolean resP) {
        this.resP = resP;
    }

    public int getResD() {
        return resD;
    }

    public void setResD(int resD) {
        this.resD = resD;
    }

    public int getResM() {
        return resM;
    }

    public void setResM(int resM) {
        this.resM = resM;
    }

    public int getResS() {
        return resS;
    }

    public void setResS(int resS) {
        this.resS = resS;
    }

    public Integer getPlanet() {
        return planet;
    }

    public void setPlanet(Integer planet) {
        this.planet = planet;
    }

    public double getRa(){
        // The ra triple is always treated as positive, and the result stays in the units of raH.
        // For example, 5, 30, 0 gives 5.5.
        return generateAngle(true,raH,raM,raS);
    }

    public double getRes(){
        // resP picks the sign. For example, false with 10, 30, 0 gives -10.5.
        return generateAngle(resP,resD,resM,resS);
    }

    @Override
    public String toString() {
        return name;
    }

    public double generateAngle(boolean p, int D, int M, int  S){
         // The sign applies to the whole sum, and negative D, M or S are not normalized. For
         // example, true, 1, 15, 36 gives 1 + 0.25 + 0.01 = 1.26.
         return (p?1:-1)*(D*1.0 + M*1.0/60+S*1.0/3600);
    }
}
