import java.util.Vector;

public class Mesh
{

    int numX, numY;    // number of X and Y divided
    int sizeX, sizeY;  // size of grid x and y

    /**
     * Data constructor Mesh, and initilize elements of Mesh
     */
    public Mesh(int sizex, int sizey, int numx, int numy, double phi[][],
                                 int xyvalue[][][])
    {
        sizeX = sizex;
        sizeY = sizey;
        numX = numx;
        numY = numy;

        nodeData = new double[ (numX +1) * (numY +1)];
        nodeXYvalue = new double[ (numX +1) * (numY +1)][2];                   // x, y-Value

        for (int i=0; i<=numy; i++)
            for (int j=0; j<=numx; j++)
            {
                int n=i*(numx+1)+j;
                nodeData[n] = phi[i][j];
                nodeXYvalue[n][0] = xyvalue[i][j][0];
                nodeXYvalue[n][1] = xyvalue[i][j][1];
            }

        triangles = new Vector();
        generateTri(triangles);
    }

    /**
     * Generate a set of Triangles according numX, and numY
     * a new set of Triangles been stored in triangles
     */
    public void generateTri(Vector triangles)
    {
        for (int i=0; i<2*numX*numY; i++)
        {
            Triangle tri = new Triangle(i);
            tri.setNodeIds(i, numX);
            triangles.add(tri);
        }
    }

    // Variables
    double[] nodeData;          // value of every node
    double[][] nodeXYvalue;     // x, y-Value
    Vector triangles;           // the vector of every triangle
}
