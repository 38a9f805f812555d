import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class Contour
{
    /**
     * Construct a Contour object.
     */
    public Contour(Mesh mesh)
    {
        this.mesh = mesh;
    }

    /**
     * Clear all
     */
    public void clear()
    {
        if (contourPrimitives != null) contourPrimitives.removeAllElements();

    }

    /**
     * Draw a vector of Lines just a contour line
     * @param g a graphics context of Draw
     * @param color a color of draw contour line
     */
    public void draw(Graphics g, Color color)
    {
        if (contourPrimitives == null) return ;

        g.setColor(color);
        Line line;
        for (int i=0; i < contourPrimitives.size(); i++)
        {
            line = (Line) contourPrimitives.elementAt(i);
            g.drawLine(line.x1, line.y1, line.x2, line.y2);
        }
    }

    /**
     * Make all contour line.
     * All contour line be stored in contourPrimitives
     */
    public void makeNContours(int numContour, double phiMax, double phiMin)
    {
        if ((phiMax - phiMin) < 1.0e-10) return ;
        double contourInterval = (phiMax - phiMin) / numContour;
        double[] contourValue = new double[numContour];
        for (int i=0; i<numContour; i++)
            contourValue[i] = phiMax - i * contourInterval;

        makeContours(contourValue);
    }

    /**
     * Generate contour line's primitives according mesh's nodeData
     * @param contourValue value vector of contour
     * produce all conotour line primitives as a vector contourPrimitives.
     */
    public void makeContours(double contourValue[])
    {
        if (mesh == null || mesh.nodeData == null) return;
        double[] contourValue1 = new double[contourValue.length];
        int n = contourValue.length;
        for (int i=0; i<n; i++)
            contourValue1[i] = contourValue[n-1-i];

        for (int i=0; i<mesh.numX*mesh.numY*2; i++)
            makeContourPrimitives(i, contourValue1, mesh.nodeData, contourPrimitives);
    }

    /**
     * Generate contour line's primitives according mesh's nodeData
     * @param triId index of triangle
     * @param value value vector of contour
     * @param nodeData array of every node's data
     * @param contourPrimitives output vector of contour line primitive
     * produce all conotour line primitives as a vector contourPrimitives.
     */
    public void makeContourPrimitives(int triId, double[] value, double[] nodeData, Vector contourPrimitives)
    {
        double[] u = new double[3];    // phi
        double[] xe = new double[3];   // X
        double[] ye = new double[3];   // Y

        int[] nodeId = ((Triangle) mesh.triangles.elementAt(triId)).getNodeIds();
        for (int i=0; i<3; i++)
        {
            u[i] = mesh.nodeData[nodeId[i]];
            xe[i] = mesh.nodeXYvalue[nodeId[i]][0];
            ye[i] = mesh.nodeXYvalue[nodeId[i]][1];
        }

        // Sorting values
        for (int i=0; i<2; i++)
        {
            double c = u[i];
            int ii = i;
            for (int j=i+1; j<3; j++)
            {
                if (c > u[j])
                {
                    c = u[j];
                    ii = j;
                }
            }

            u[ii] = u[i];
            u[i] = c;
            double c1 = xe[ii];
            xe[ii] = xe[i];
            xe[i] = c1;
            c1 = ye[ii];
            ye[ii] = ye[i];
            ye[i] = c1;
        }

        int k = 0;
        while (k < value.length)
        {
            if (value[k] > u[0]) break;
            k++;
        }
        int i=k;

        while (i < value.length)
        {
            if (value[i] > u[2]) break;
            double x1 = ((u[2] - value[i]) * xe[0] + (value[i] - u[0]) * xe[2]) / (u[2] - u[0]);
            double y1 = ((u[2] - value[i]) * ye[0] + (value[i] - u[0]) * ye[2]) / (u[2] - u[0]);

            int L = 0;
            if (value[i] > u[1]) L = 2;
            double x2 = ((u[L] - value[i]) * xe[1] + (value[i] - u[1]) * xe[L]) / (u[L] - u[1]);
            double y2 = ((u[L] - value[i]) * ye[1] + (value[i] - u[1]) * ye[L]) / (u[L] - u[1]);

            Line cp = new Line((int)x1, (int)y1, (int)x2, (int)y2);
            contourPrimitives.addElement(cp);
            i++;
        }
    }

    public void setMesh( Mesh mesh ){
        this.mesh = mesh;
    }

    protected Mesh mesh;
    protected Vector contourPrimitives = new Vector();
}
