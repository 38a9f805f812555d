public class Triangle {
  int[] nodeId;
  int triangleId;
  
  /** Constructor for the Triangle class.  */
  public Triangle(int triId) {
    triangleId = triId;
    nodeId = new int[3];
  }
  
  /** 
   * Sets the ids of the 3 grid nodes of the triangle. The grid has numX
   * cells per row and each cell is split into two triangles; even ids are
   * the lower-left half and odd ids the upper-right half of a cell.
   */
  public void setNodeIds(int triId, int numX) {

    int i = triId / (2 * numX);
    int j = (triId % (2 * numX)) / 2;
    int n = i * (numX + 1) + j;
    if (2 * (triId / 2) == triId) {
      nodeId[0] = n;
      nodeId[1] = n + numX + 1;
      nodeId[2] = n + numX + 2;
    } else {
      nodeId[0] = n;
      nodeId[1] = n + numX + 2;
      nodeId[2] = n + 1;
    }
  }

  /** Gets the 3 node ids of the triangle as an array of ints.    */
  public int[] getNodeIds() {
    return nodeId;
  }

}
